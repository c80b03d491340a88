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
        Collection<AppVO> racks =
            ServerFactory.getServer().getAllAppInfo();
        Iterator<AppVO> it = racks.iterator();

        while (it.hasNext()) {
            AppVO vo = it.next();
            Node demo = new Node();
            demo.setName(vo.getName());
            demo.setToolTipText(vo.getDescription());
            demo.setUserObject(vo);
            getDataBox().addElement(demo);
        }
    }

}
