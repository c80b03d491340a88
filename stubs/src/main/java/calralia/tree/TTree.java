// Stand-in for the maker's calralia component library (not the real one): the box's elements as a tree by parent.
package calralia.tree;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import calralia.Element;
import calralia.TDataBox;

public class TTree extends JTree {

    public TTree(TDataBox box) {
        rebuild(box);
        box.addDataBoxListener(e -> {
            if (TDataBox.changesStructure(e)) {
                rebuild(box);
            }
        });
        addTreeSelectionListener(e -> {
            Object node = getLastSelectedPathComponent();
            Object o = node == null ? null : ((DefaultMutableTreeNode) node).getUserObject();
            if (o instanceof Element && !((Element) o).isSelected()) {
                box.getSelectionModel().clearSelection();
                ((Element) o).setSelected(true);
            }
        });
    }

    private void rebuild(TDataBox box) {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(box.getName());
        List<Element> elements = box.getElements();
        Map<Element, DefaultMutableTreeNode> nodes = new HashMap<Element, DefaultMutableTreeNode>();
        for (Element element : elements) {
            nodes.put(element, new DefaultMutableTreeNode(element));
        }
        for (Element element : elements) {
            DefaultMutableTreeNode parent = nodes.get(element.getParent());
            (parent == null ? root : parent).add(nodes.get(element));
        }
        setModel(new DefaultTreeModel(root));
        for (int i = 0; i < getRowCount(); i++) {
            expandRow(i);
        }
    }
}
