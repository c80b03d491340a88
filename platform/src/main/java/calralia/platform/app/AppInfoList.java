/*
 * Fills the list's data box with one node per application from the server. Each node is named
 * after the application, shows its description as a tooltip, and keeps the AppVO as its user
 * object so a chosen node leads back to the stored application.
 */
package calralia.platform.app;

import java.util.Collection;
import java.util.Iterator;

import calralia.Node;
import calralia.platform.common.AbstractDataList;
import calralia.platform.server.AppVO;
import calralia.platform.server.ServerFactory;

public class AppInfoList extends AbstractDataList {

    @Override
    public void loadData() throws Exception {
        Collection<AppVO> apps =
            ServerFactory.getServer().getAllAppInfo();
        Iterator<AppVO> it = apps.iterator();

        while (it.hasNext()) {
            AppVO vo = it.next();
            Node node = new Node();
            node.setName(vo.getName());
            node.setToolTipText(vo.getDescription());
            node.setUserObject(vo);
            getDataBox().addElement(node);
        }
    }

}
