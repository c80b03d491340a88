// Stand-in for the maker's calralia component library (not the real one): one attribute that a property sheet shows.
package calralia;

public class ElementAttribute {

    private String name;
    private String clientPropertyKey;
    private String displayName;
    private Class<?> javaClass;
    private String editorClass;
    private String rendererClass;

    /** Names a bean property of the element, such as "location" or "size". */
    public void setName(String name) {
        this.name = name;
    }

    public String getClientPropertyKey() {
        return clientPropertyKey;
    }

    public void setClientPropertyKey(String clientPropertyKey) {
        this.clientPropertyKey = clientPropertyKey;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public Class<?> getJavaClass() {
        return javaClass;
    }

    public void setJavaClass(Class<?> javaClass) {
        this.javaClass = javaClass;
    }

    public String getEditorClass() {
        return editorClass;
    }

    public void setEditorClass(String editorClass) {
        this.editorClass = editorClass;
    }

    public String getRendererClass() {
        return rendererClass;
    }

    public void setRendererClass(String rendererClass) {
        this.rendererClass = rendererClass;
    }

    public String getKey() {
        return clientPropertyKey != null ? "CP:" + clientPropertyKey : name;
    }
}
