// Stand-in for the maker's calralia component library (not the real one): the box's alarms as a table.
package calralia.table;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import calralia.Alarm;
import calralia.Element;
import calralia.TDataBox;

public class TAlarmTable extends JTable {

    public TAlarmTable(TDataBox box) {
        DefaultTableModel model = new DefaultTableModel(new Object[] {"Severity", "Probable Cause", "Element"}, 0);
        setModel(model);
        setDefaultEditor(Object.class, null);
        Runnable refresh = () -> {
            model.setRowCount(0);
            for (Alarm alarm : box.getAlarmModel().getAlarms()) {
                Element element = box.getElementByID(alarm.getElementID());
                model.addRow(new Object[] {alarm.getAlarmSeverity(), alarm.getProbableCause(), element != null ? element : alarm.getElementID()});
            }
        };
        refresh.run();
        box.addDataBoxListener(e -> {
            if (!TDataBox.SELECTION.equals(e.getPropertyName())) {
                refresh.run();
            }
        });
    }
}
