// Stand-in for the maker's calralia component library (not the real one): an alarm raised on an element.
package calralia;

public class Alarm {

    public static final String[] SEVERITIES = {"Critical", "Major", "Minor", "Warning"};
    private String alarmSeverity;
    private String probableCause;
    private Object elementID;

    public String getAlarmSeverity() {
        return alarmSeverity;
    }

    public void setAlarmSeverity(String alarmSeverity) {
        this.alarmSeverity = alarmSeverity;
    }

    public String getProbableCause() {
        return probableCause;
    }

    public void setProbableCause(String probableCause) {
        this.probableCause = probableCause;
    }

    public Object getElementID() {
        return elementID;
    }

    public void setElementID(Object elementID) {
        this.elementID = elementID;
    }
}
