/*
 * A dial chart with fixed styling, built on a given data box. Its hand is drawn from the box's
 * first element; an empty box gets a new Node added so there is always one element to style.
 */
package calralia.platform.app;

import java.awt.Color;

import calralia.Element;
import calralia.Node;
import calralia.TDataBox;
import calralia.TUIManager;
import calralia.chart.DialChart;

public class SimpleDialChart extends DialChart {

    public SimpleDialChart(TDataBox box) {
        super(box);
        init();
    }

    private void init() {
        Element element = null;
        // Hand length, style, color and stroke are element properties, so they go on the chosen
        // element. Scale, background, legend and value text are set on the chart itself.
        if (box.size() > 0) {
            element = box.iterator().next(); //默认选择第一个
        } else {
            element = new Node();
            box.addElement(element);
        }
        element.putChartDialHandLength(0.9);
        element.putChartDialHandStyle(2);
        element.putChartColor(Color.LIGHT_GRAY); //指针颜色

        element.putChartStroke("zigzag.middle");
        this.setMaxValue(120); //最大刻度
        this.setScaleMajorCount(12); //显示刻度标签个数
        this.setBackgroundVisible(true); //是否有背景
        this.setBackgroundGradient(true); //背景渐变
        this.setBackgroundOutlineColor(null); //设置背景边框颜色
        this.setBackgroundFillColor(Color.DARK_GRAY); //设置背景的颜色
        this.getLegendPane().setVisible(false); //不显示图例

        this.setDialType(2);
        this.setScaleInside(true); //刻度在内部
        this.setScaleTextFont(TUIManager.getDefaultPlainFont()); //设置刻度字体
        this.setValueTextFont(TUIManager.getDefaultPlainFont()); //设置数值字体
        this.setValueTextCenter(true);
        this.setValueTextColor(Color.RED); //设置数值颜色
        this.setScaleMinTextVisible(true);
    }

}
