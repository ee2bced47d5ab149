/*
 * Builds NETCONF request XML as plain strings and reads values out of NETCONF reply text. Request
 * builders nest: a profile body goes through wrapProfile, or a filter goes into
 * buildGetWithDefaults or buildGetEasyweb, while buildEditConfig and buildRpc supply the outer
 * operation and rpc envelopes. Reply readers first cut out the data or rpc-reply span with
 * findData or findRpcReply. They then walk child elements by a list of tag names with findElements
 * or findValue. Two JSON helpers turn a named field of a JSON reply into AP or radio lists, and no
 * state is kept between calls.
 */
package unnamed;

import com.huawei.acceptance.moduleoperation.leaderap.dto.APDto;
import com.huawei.acceptance.moduleoperation.leaderap.dto.NetConfDto;
import com.huawei.acceptance.moduleoperation.leaderap.dto.RadioDto;
import com.huawei.acceptance.moduleoperation.opening.ui.service.LiteLeaderAPService;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * NetconfXML工具类
 */
public class NetconfXmlUtil {
    /**
     * 查找并返回dom树里的data元素
     *
     * @param reply reply字符串
     * @return data节点
     */
    public static Element findData(String reply) {
        // Stays null unless reply holds both an opening "<data xmlns=" and a closing "</data>".
        // The span runs from the first opening to the end of the last closing, so repeated or
        // nested data blocks stay in one piece.
        Element data = null;
        if (!StringUtils.isEmpty(reply) && reply.length() >= "<data xmlns=".length()
                && reply.contains("<data xmlns=") && reply.contains("</data>")
                && reply.indexOf("<data xmlns=") <= reply.lastIndexOf("</data>") + "</data>".length()) {
            int startPort = reply.indexOf("<data xmlns=");
            int endPort = reply.lastIndexOf("</data>");
            // Backslashes are stripped before parsing, so escaped quotes become plain ones; e.g.
            // <rpc-reply><data xmlns=\"u\"><a>1</a></data></rpc-reply> yields <data
            // xmlns="u"><a>1</a></data>.
            String replyDeleteNS = reply.substring(startPort, endPort + "</data>".length()).replace("\\", "");
            if (!"".equals(replyDeleteNS)) {
                data = XmlParser.parse(replyDeleteNS);
            }
        }
        return data;
    }

    /**
     * Uses the same cut-and-parse rule as findData, but with the rpc-reply start and end tags, and
     * returns null when either tag is absent.
     */
    public static Element findRpcReply(String reply) {
        Element rpcReply = null;
        if (!StringUtils.isEmpty(reply) && reply.length() >= "<rpc-reply xmlns=".length()
                && reply.contains("<rpc-reply xmlns=") && reply.contains("</rpc-reply>")
                && reply.indexOf("<rpc-reply xmlns=") <= reply.lastIndexOf("</rpc-reply>") + "</rpc-reply>".length()) {
            int startPort = reply.indexOf("<rpc-reply xmlns=");
            int endPort = reply.lastIndexOf("</rpc-reply>");
            String replyDeleteNS = reply.substring(startPort, endPort + "</rpc-reply>".length()).replace("\\", "");
            if (!"".equals(replyDeleteNS)) {
                rpcReply = XmlParser.parse(replyDeleteNS);
            }
        }
        return rpcReply;
    }

    /**
     * 解析JSON字符串里的AP列表
     *
     * @param reply JSON字符串
     * @return 返回AP实体类列表
     */
    public static List<APDto> parseApList(String reply) {
        List<APDto> aplist = new ArrayList<>();
        try {
            // The named field holds a JSON array encoded as a string, which JsonUtils.fromJsonList
            // turns into APDto objects; a missing field or malformed JSON is logged and the list
            // is returned empty.
            aplist.addAll(JsonUtils.fromJsonList(new JSONObject(reply).getString(LiteLeaderAPService.RPCTable.AP.name),
                    APDto.class));
        } catch (JSONException e) {
            FileLogger.getInstance().log("error", "parseAPData Error");
        }
        return aplist;
    }

    /**
     * 解析JSON字符串里的射频列表
     *
     * @param reply JSON字符串
     * @return 返回射频实体类列表
     */
    public static List<RadioDto> parseRadioList(String reply) {
        List<RadioDto> radioList = new ArrayList<>();
        try {
            // Works like parseApList, but reads the RADIO_INFO field into RadioDto objects.
            radioList.addAll(JsonUtils.fromJsonList(
                    new JSONObject(reply).getString(LiteLeaderAPService.RPCTable.RADIO_INFO.name), RadioDto.class));
        } catch (JSONException e) {
            FileLogger.getInstance().log("error", "parseRadioData Error");
        }
        return radioList;
    }

    /**
     * Wraps a subtree filter in a get request scoped to the easyweb-netmgmt namespace; filter is
     * inserted as raw XML without escaping.
     */
    public static String buildGetEasyweb(String filter) {
        return "<get xmlns='urn:ietf:params:xml:ns:netconf:base:1.0'>"
                + "   <filter type='subtree'><easyweb-netmgmt xmlns=\"urn:huawei:yang:huawei-easyweb-netmgmt\">"
                + filter + "</easyweb-netmgmt>"
                + "   </filter></get>";
    }

    /**
     * Wraps a subtree filter in a get request with with-defaults set to report-all, so the device
     * also reports leaves that hold default values.
     */
    public static String buildGetWithDefaults(String filter) {
        return "<get xmlns='urn:ietf:params:xml:ns:netconf:base:1.0'>"
                + "   <filter type='subtree'>" + filter
                + "   </filter><with-defaults "
                + "    xmlns='urn:ietf:params:xml:ns:yang:ietf-netconf-with-defaults'>"
                + "report-all</with-defaults></get>";
    }

    /**
     * Puts contain inside one regulatory-domain-profile entry and passes it through
     * buildGetWithDefaults, so the result is a complete get request, not an edit body.
     */
    public static String buildRegDomainProfile(String contain) {
        return buildGetWithDefaults("<wlan-reg-dom-profile xmlns='urn:huawei:yang:huawei-wlan-reg-dom-profile'>"
                + "    <regulatory-domain-profiles>"
                + "        <regulatory-domain-profile>" + contain
                + "        </regulatory-domain-profile>"
                + "    </regulatory-domain-profiles>"
                + "</wlan-reg-dom-profile>");
    }

    /**
     * Wraps contain in a single ssid-profile entry, then in the namespaced container built by
     * wrapProfile.
     */
    public static String buildSsidProfile(String contain) {
        return wrapSsidProfile("<ssid-profile>" + contain + "</ssid-profile>");
    }

    public static String wrapSsidProfile(String contain) {
        return wrapProfile(contain, "ssid");
    }

    public static String buildSecurityProfile(String contain) {
        return wrapSecurityProfile("<security-profile>" + contain
                + "</security-profile>");
    }

    public static String wrapSecurityProfile(String contain) {
        return wrapProfile(contain, "security");
    }

    public static String buildTrafficProfile(String contain) {
        return wrapTrafficProfile("<traffic-profile>" + contain + "</traffic-profile>");
    }

    public static String wrapTrafficProfile(String contain) {
        return wrapProfile(contain, "traffic");
    }

    public static String buildVapProfile(String contain) {
        return wrapVapProfile("<vap-profile>" + contain + "</vap-profile>");
    }

    public static String wrapVapProfile(String contain) {
        return wrapProfile(contain, "vap");
    }

    /**
     * Derives both the root tag and its namespace from where; e.g. "vap" gives <wlan-vap-profile
     * xmlns='urn:huawei:yang:huawei-wlan-vap-profile'> around
     * <vap-profiles>contain</vap-profiles>, with padding spaces between tags.
     */
    private static String wrapProfile(String contain, String where) {
        return "<wlan-" + where + "-profile xmlns='urn:huawei:yang:huawei-wlan-" + where + "-profile'>"
                + "    <" + where + "-profiles>" + contain + "    </" + where + "-profiles>"
                + "</wlan-" + where + "-profile>";
    }

    /**
     * Builds one blacklist entry for staMac under profileName. With isdeleting true, sta-mac-list
     * carries xc:operation='remove' so an edit-config deletes that entry; otherwise no operation
     * attribute is set and the edit-config default applies. Values are inserted unescaped.
     */
    public static String buildStaBlacklist(String profileName, String staMac, boolean isdeleting) {
        return "<wlan-sta-access xmlns='urn:huawei:yang:huawei-wlan-sta-access'>"
                + "<sta-blacklist-profiles>"
                + "  <profile-lists>"
                + "    <profile-list>"
                + "      <profile-name>" + profileName + "</profile-name>"
                + "      <sta-mac-lists>"
                + "        <sta-mac-list"
                + (isdeleting ? " xmlns:xc='urn:ietf:params:xml:ns:netconf:base:1.0' "
                        + "xc:operation='remove'" : "")
                + ">"
                + "          <sta-mac>" + staMac + "</sta-mac>"
                + "        </sta-mac-list>"
                + "      </sta-mac-lists>"
                + "    </profile-list>"
                + "  </profile-lists>"
                + "</sta-blacklist-profiles>"
                + "</wlan-sta-access>";
    }

    /**
     * profileName supplies both the tag and the namespace suffix, and the binding element appears
     * twice, nested; e.g. "vap" yields <binding-vap-profile
     * xmlns='urn:huawei:yang:huawei-wlan-vap-profile'> holding
     * <binding-vap-profile>contain</binding-vap-profile>.
     */
    public static String buildBindingProfile(String profileName, String contain) {
        return "<binding-" + profileName + "-profile       xmlns='urn:huawei:yang:huawei-wlan-"
                + profileName + "-profile'>" + "  <binding-" + profileName + "-profile>"
                + contain + "</binding-" + profileName + "-profile>"
                + "</binding-" + profileName + "-profile>";
    }

    public static String buildRpc(String contain) {
        // message-id is a fresh SecureRandom int on each call, so it can be negative, and two
        // calls are not guaranteed distinct ids.
        return "<rpc xmlns='urn:ietf:params:xml:ns:netconf:base:1.0' message-id='"
                + new SecureRandom().nextInt() + "'>" + contain + "</rpc>";
    }

    public static String buildResetApRpc(String apMac, boolean reset) {
        // With reset true the factory-reset RPC is chosen, and with false the plain reset; both
        // carry the AP MAC as their only argument.
        String rpcName = reset ? "reset-ap-with-factory-configuration" : "reset-ap";
        return buildRpc("<" + rpcName + " xmlns='urn:huawei:yang:huawei-wlan-ap'>"
                + "<ap-mac>" + apMac + "</ap-mac>" + "</" + rpcName + ">");
    }

    /**
     * Targets the running datastore; contain is the configuration body, such as the output of one
     * of the profile builders above.
     */
    public static String buildEditConfig(String contain) {
        return "<edit-config xmlns='urn:ietf:params:xml:ns:netconf:base:1.0'>"
                + "   <target>"
                + "       <running />" + "   </target>"
                + "   <config>" + contain + "   </config>"
                + "</edit-config>";
    }

    /**
     * Copies running to startup so changes persist across a restart, then serializes a NetConfDto
     * tagged "saveConfig" to JSON rather than returning raw XML.
     */
    public static String buildSaveConfigRequest() {
        return JsonUtils.toJson(new NetConfDto("saveConfig",
                "<copy-config xmlns='urn:ietf:params:xml:ns:netconf:base:1.0'>"
                        + "<target><startup /></target><source><running /></source></copy-config>"));
    }

    /**
     * Makes each tag the single child of the one before it; e.g. [a, b, c] gives
     * <a><b><c/></b></a>, [a] gives <a/>, and an empty list gives an empty string.
     */
    public static String buildNestedXml(List<String> filterTag) {
        Document document = DocumentHelper.createDocument();
        Element root = null;
        Element tag = null;
        for (int i = 0; i < filterTag.size(); i++) {
            if (i == 0) {
                root = document.addElement(filterTag.get(0));
                continue;
            }
            // tag starts null, so the second name attaches to root, and each later name attaches
            // to the element added just before it.
            if (tag == null) {
                tag = root;
            }
            tag = tag.addElement(filterTag.get(i));
        }
        return root != null ? root.asXML() : "";
    }

    /**
     * 获取dom树里的path节点
     *
     * @param reply xml字符串
     * @param path  节点名集合
     * @return 查找结果
     */
    public static List<Element> selectDataElements(String reply, List<String> path) {
        // A reply without a data span gives an empty list; otherwise the walk starts at data's
        // direct children, so path must not name data itself.
        Element data = findData(reply);
        if (data == null) {
            return new ArrayList<>();
        }
        return findElements(data.elements(), 0, path);
    }

    /**
     * Descends one level per path entry. Elements named path[index] have all their children
     * collected, and the next level searches only those children. The result is the children of
     * the last matched level, not the matched elements; e.g. path [a, b] returns the children of
     * every b under every a. A name matched at no level yields an empty list. index must lie
     * within path while elements is non-empty.
     */
    public static List<Element> findElements(List<Element> elements, int index, List<String> path) {
        List<Element> findElements = new ArrayList<>();
        int i = index;
        for (Element element : elements) {
            if (path.get(index).equals(element.getName())) {
                findElements.addAll(element.elements());
                // i starts at index and is only reset to it, so the recursion below always
                // advances to index + 1.
                i = index;
            }
        }
        return i < path.size() - 1 ? findElements(findElements, ++i, path) : findElements;
    }

    /**
     * 获取dom树里的path节点
     *
     * @param reply xml字符串
     * @param path  节点名集合
     * @return 查找结果
     */
    public static List<Element> selectRpcReplyElements(String reply, List<String> path) {
        // Runs the same walk as selectDataElements, starting at the children of the rpc-reply
        // root.
        Element rpcReply = findRpcReply(reply);
        if (rpcReply == null) {
            return new ArrayList<>();
        }
        return findElements(rpcReply.elements(), 0, path);
    }


    /**
     * 获取dom树里path节点的值
     *
     * @param reply xml字符串
     * @param path  节点名集合
     * @return 查找结果
     */
    public static String extractDataValue(String reply, List<String> path) {
        Element data = findData(reply);
        if (data == null) {
            return "";
        }
        // findValue starts at data's children, so the first path entry names a direct child of
        // data.
        return findValue(data.elements(), 0, path);
    }

    /**
     * 获取dom树里的path整数节点
     *
     * @param reply xml字符串
     * @param path  节点名集合
     * @return 查找结果
     */
    public static int extractDataInt(String reply, List<String> path) {
        // The text from extractDataValue, empty when the path is not found, is converted by
        // MathUtils.stringToInt.
        String data = extractDataValue(reply, path);
        return MathUtils.stringToInt(data);
    }

    /**
     * 获取dom树里的错误信息节点
     *
     * @param reply xml字符串
     * @return 错误字符串
     */
    public static String extractRpcError(String reply) {
        Element rpcReply = findRpcReply(reply);
        if (rpcReply == null) {
            return "";
        }
        // Reads error-message under the first rpc-error child of rpc-reply; a reply with no
        // rpc-error, or with no rpc-reply span, gives "".
        return findValue(rpcReply.elements(), 0, Arrays.asList("rpc-error", "error-message"));
    }

    /**
     * Follows only the first element matching each path name, depth first. If that branch lacks
     * the rest of the path, the result is "" even when a later sibling would match. At the last
     * name it returns getStringValue, the joined text of the element and its descendants.
     */
    public static String findValue(List<Element> elements, int index, List<String> path) {
        for (Element element : elements) {
            if (path.get(index).equals(element.getName())) {
                return index == path.size() - 1 ? element.getStringValue()
                        : findValue(element.elements(), index + 1, path);
            }
        }
        return "";
    }

    /**
     * 获取AP名字，如果AP名为空则获取AP的MAC
     *
     * @param ap AP Dto对象
     * @return AP名或AP MAC
     */
    public static String getApDisplayName(APDto ap) {
        // StringUtils.isEmpty treats null and "" alike, so either one falls back to the MAC.
        return StringUtils.isEmpty(ap.getAPName()) ? ap.getApMac() : ap.getAPName();
    }
}
