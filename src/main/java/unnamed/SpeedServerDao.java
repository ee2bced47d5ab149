package unnamed;

import android.content.Context;
import android.location.Location;

import com.huawei.acceptance.datacommon.database.bean.ServerModel;
import com.j256.ormlite.misc.TransactionManager;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.StringReader;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * DAO of the speed test servers.
 */
public class SpeedServerDao extends LeaderApDao<ServerModel> {
    public SpeedServerDao(Context context) {
        super(context, ServerModel.class);
    }

    public List<ServerModel> queryServers() {
        return queryAll();
    }

    /**
     * Replaces the stored servers by those of a server list (XML with one server element per
     * server: name, host, lat, lon, sponsor, url, url2, country), each with its distance to
     * location. A list that does not parse leaves the stored servers as they are.
     */
    public void saveServers(String xml, Location location) {
        List<ServerModel> servers = new ArrayList<>();
        try {
            NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xml))).getElementsByTagName("server");
            for (int i = 0; i < nodes.getLength(); i++) {
                Element element = (Element) nodes.item(i);
                ServerModel server = new ServerModel();
                server.setName(element.getAttribute("name"));
                server.setHost(element.getAttribute("host"));
                server.setLatitude(Double.parseDouble(element.getAttribute("lat")));
                server.setLongitude(Double.parseDouble(element.getAttribute("lon")));
                server.setSponsor(element.getAttribute("sponsor"));
                server.setUrl(element.getAttribute("url"));
                server.setUrl2(element.getAttribute("url2"));
                server.setCountry(element.getAttribute("country"));
                if (location != null) {
                    server.setDistance(location.getLatitude(), location.getLongitude());
                }
                servers.add(server);
            }
            TransactionManager.callInTransaction(dao.getConnectionSource(), () -> {
                dao.deleteBuilder().delete();
                // one by one: create(Collection) opens a nested transaction, which ORMLite leaves
                // open on Android, holding the database from every other thread
                for (ServerModel server : servers) {
                    dao.create(server);
                }
                return null;
            });
        } catch (ParserConfigurationException | SAXException | IOException | NumberFormatException
                | SQLException e) {
            FileLogger.getInstance().log("error", "saveServers error!");
        }
    }
}
