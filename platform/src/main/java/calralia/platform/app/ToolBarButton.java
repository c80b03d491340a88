/*
 * A button showing only an icon with a tooltip, given the library's NONE_INSETS margin.
 */
package calralia.platform.app;

import javax.swing.Icon;
import javax.swing.JButton;

import calralia.CalraLiaConst;

public class ToolBarButton extends JButton {
	public ToolBarButton(Icon icon, String tooltip) {
		this.setMargin(CalraLiaConst.NONE_INSETS);
		this.setIcon(icon);
		this.setToolTipText(tooltip);
	}
}
