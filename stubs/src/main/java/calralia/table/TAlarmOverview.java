// Stand-in for the maker's calralia component library (not the real one): the box's alarm count per severity.
package calralia.table;

import javax.swing.JLabel;
import javax.swing.JPanel;

import calralia.Alarm;
import calralia.TDataBox;

public class TAlarmOverview extends JPanel {

    public TAlarmOverview(TDataBox box) {
        JLabel[] labels = new JLabel[Alarm.SEVERITIES.length];
        Runnable refresh = () -> {
            int[] counts = new int[labels.length];
            for (Alarm alarm : box.getAlarmModel().getAlarms()) {
                for (int i = 0; i < labels.length; i++) {
                    counts[i] += Alarm.SEVERITIES[i].equals(alarm.getAlarmSeverity()) ? 1 : 0;
                }
            }
            for (int i = 0; i < labels.length; i++) {
                labels[i].setText(Alarm.SEVERITIES[i] + ": " + counts[i]);
            }
        };
        for (int i = 0; i < labels.length; i++) {
            add(labels[i] = new JLabel());
        }
        refresh.run();
        box.addDataBoxListener(e -> {
            if (TDataBox.ALARMS.equals(e.getPropertyName()) || TDataBox.CLEARED.equals(e.getPropertyName())) {
                refresh.run();
            }
        });
    }
}
