/*
 * Maps device model codes, and serial numbers that carry such a code, to model-name strings, and
 * also holds a table from model names to drawable resource ids. Both tables are static HashMaps
 * filled once, inside getInstance, by a chain of init methods that split the entries into blocks;
 * no other method writes them. A serial lookup runs through getModelNameFromSerial, which cuts the
 * code out of the serial and passes it to getModelNameByCode, which reads the code table and turns
 * any miss into an empty string.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.libcommon.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Meant to be used through getInstance. The class declares no constructor, so the implicit public
 * one exists too. An instance made that way reads the same static tables, which stay empty until
 * getInstance has run once.
 */
public class ModelNameResolver {
    /**
     * Keys are model-name strings of the same form as the values in modelNamesByCode; values are
     * R.drawable resource ids, and several names share one drawable. The capacity of 16 is only a
     * starting size; HashMap grows as the init methods put their entries.
     */
    private static Map<String, Integer> iconIdsByModel = new HashMap<>(16);
    /**
     * Set once, while holding the class lock in getInstance, and never reset.
     */
    private static ModelNameResolver instance;
    /**
     * Keys are the codes that getModelNameByCode looks up; values are model names. Different codes
     * may map to one name: 02351KQB and 50083263 both give AP8082DN.
     */
    private static Map<String, String> modelNamesByCode = new HashMap<>(16);
    private int state = 0;

    /**
     * Because the method is synchronized, the null check, the construction and both table fills
     * happen under one class lock. Two threads calling at once therefore cannot build two
     * instances or fill the maps twice, and any caller that gets the instance back sees the filled
     * tables. Later calls only take the lock and return the stored instance.
     */
    public static synchronized ModelNameResolver getInstance() {
        if (instance == null) {
            instance = new ModelNameResolver();
            // The instance is stored before the tables are filled. No caller of getInstance can
            // see it half-ready, because the whole block runs under the lock. The icon and code
            // tables are separate maps, so filling one before the other changes neither.
            initIconIds();
            initModelNames();
        }
        return instance;
    }

    /**
     * Fills the code table: first the base entries here, then blocks A, B, C and D in that order.
     * HashMap.put replaces an existing value, so when a code is put twice the later call decides
     * its name.
     */
    private static void initModelNames() {
        modelNamesByCode.put("50082944", "AP4050DN-E");
        modelNamesByCode.put("50082947", "AP4050DN-HD");
        modelNamesByCode.put("50083009", "AP5030DN-C");
        modelNamesByCode.put("02350LEC", "AD9430DN-12");
        modelNamesByCode.put("02350RAK", "AD9430DN-12-FAT");
        modelNamesByCode.put("50082932", "AP7050DE");
        modelNamesByCode.put("02350ALD", "AP8030DN");
        modelNamesByCode.put("02350KGF", "AD9430DN-24");
        modelNamesByCode.put("02350NSS", "AD9430DN-24-FAT");
        modelNamesByCode.put("50082748", "R230D");
        modelNamesByCode.put("50082735", "R240D");
        modelNamesByCode.put("50082920", "R250D");
        modelNamesByCode.put("50082922", "R250D-E");
        modelNamesByCode.put("50082935", "AP6050DN");
        modelNamesByCode.put("50082938", "AP6150DN");
        modelNamesByCode.put("02359462", "AP8130DN");
        modelNamesByCode.put("02350PKF", "AP7050DN-E");
        modelNamesByCode.put("50082925", "AP2050DN");
        modelNamesByCode.put("50083061", "AP2050DN-S");
        modelNamesByCode.put("50082924", "AP2050DN-E");
        modelNamesByCode.put("50083089", "AP4051DN");
        modelNamesByCode.put("50083116", "AP1050DN-S");
        modelNamesByCode.put("50083113", "AP4051DN-S");
        modelNamesByCode.put("50083102", "AP4050DN");
        modelNamesByCode.put("50083115", "AP4050DN-S");
        modelNamesByCode.put("50083117", "AP4151DN");
        modelNamesByCode.put("50083204", "AP8050DN");
        modelNamesByCode.put("50083262", "AP8050DN-S");
        modelNamesByCode.put("50083205", "AP8150DN");
        modelNamesByCode.put("50083140", "R450D");
        modelNamesByCode.put("50082933", "AP7050DE-USA");
        modelNamesByCode.put("02350VLY", "AP8130DN-W");
        modelNamesByCode.put("02350RHK", "AP8130DN-USA");
        initModelNamesSetA();
        initModelNamesSetB();
        initModelNamesSetC();
        initModelNamesSetD();
    }

    /**
     * Block A of the code table. Like blocks B to D it only puts entries, and it runs only from
     * initModelNames, which calls it before B.
     */
    private static void initModelNamesSetA() {
        modelNamesByCode.put("50083055", "AP4050DN-E-BUNDLE");
        modelNamesByCode.put("50082948", "AP4050DN-HD-USA");
        modelNamesByCode.put("50083114", "AP4051DN-USA");
        modelNamesByCode.put("50083261", "AP8050DN-USA");
        modelNamesByCode.put("02351NUG", "AP4051TN");
        modelNamesByCode.put("02351KDY", "AP6052DN");
        modelNamesByCode.put("02351KDV", "AP7052DN");
        modelNamesByCode.put("02351KEA", "AP7052DN-USA");
        modelNamesByCode.put("02351KDX", "AP7152DN");
        modelNamesByCode.put("02351QCW", "AP7052DE");
        modelNamesByCode.put("02351QCV", "AP7052TN-WI");
        modelNamesByCode.put("50083481", "AP8050TN-HD");
        modelNamesByCode.put("50083263", "AP8082DN");
        modelNamesByCode.put("02351KQC", "AP8182DN");
        modelNamesByCode.put("02351RRX", "AP8182DN-USA");
        modelNamesByCode.put("50082941", "AP4030TN");
        modelNamesByCode.put("50083573", "AP2051DN-E");
        modelNamesByCode.put("50083572", "AP2051DN");
        modelNamesByCode.put("02351VQN", "AP5050DN-S");
        modelNamesByCode.put("50083575", "R251D");
        modelNamesByCode.put("50083571", "R251D-E");
        modelNamesByCode.put("50083574", "AP2051DN-S");
        modelNamesByCode.put("02351KQB", "AP8082DN");
        modelNamesByCode.put("02352CXM", "AP3050DE");
        modelNamesByCode.put("02351TYR", "AP7060DN");
        modelNamesByCode.put("03025CDN", "WA375DD-CE");
        modelNamesByCode.put("02352CXQ", "AP4050DE-M");
        modelNamesByCode.put("02352GRC", "AP5510-W-GP");
        modelNamesByCode.put("02350CFC", "AP9330DN");
        modelNamesByCode.put("50083101", "AD9431DN-24X");
        modelNamesByCode.put("50082660", "AP5030DN");
        modelNamesByCode.put("50082641", "AP4030DN");
        modelNamesByCode.put("50082644", "AP4130DN");
        modelNamesByCode.put("50082640", "AP2030DN");
        modelNamesByCode.put("02354196", "AP6010DN-AGN");
        modelNamesByCode.put("02355829", "AP3010DN-AGN");
        modelNamesByCode.put("50082179", "AP2010DN");
        modelNamesByCode.put("02354195", "AP6510DN-AGN");
        modelNamesByCode.put("02352CXW", "AP4050DE-M-S");
        modelNamesByCode.put("02352FMP", "AP4050DE-B-S");
        modelNamesByCode.put("50083851", "AP2051DN-L-S");
        modelNamesByCode.put("50083629", "AP5030DN-S");
        modelNamesByCode.put("02351RKT", "AP6050DN");
    }

    /**
     * Block B, run after block A; every name it puts starts with S5720-.
     */
    private static void initModelNamesSetB() {
        modelNamesByCode.put("50083697", "AP100EC");
        modelNamesByCode.put("50083699", "AP200EC");
        modelNamesByCode.put("50083698", "AP300EC");
        modelNamesByCode.put("98010567", "S5720-12TP-LI-AC");
        modelNamesByCode.put("98010570", "S5720-12TP-PWR-LI-AC");
        modelNamesByCode.put("98010657", "S5720-16X-PWH-LI-AC");
        modelNamesByCode.put("98010577 & 98010768", "S5720-28P-LI-AC");
        modelNamesByCode.put("98010588 & 98010769", "S5720-28P-PWR-LI-AC");
        modelNamesByCode.put("98010581", "S5720-28X-LI-AC");
        modelNamesByCode.put("98010582", "S5720-28X-LI-DC");
        modelNamesByCode.put("98010629", "S5720-28X-LI-24S-AC");
        modelNamesByCode.put("98010631", "S5720-28X-LI-24S-DC");
        modelNamesByCode.put("98010593", "S5720-28X-PWR-LI-AC");
        modelNamesByCode.put("98010659", "S5720-28X-PWH-LI-AC");
        modelNamesByCode.put("98010639", "S5720-28TP-LI-AC");
        modelNamesByCode.put("98010634", "S5720-28TP-PWR-LI-ACL");
        modelNamesByCode.put("98010637", "S5720-28TP-PWR-LI-AC");
        modelNamesByCode.put("98010606", "S5720-52X-LI-AC");
        modelNamesByCode.put("98010607", "S5720-52X-LI-DC");
        modelNamesByCode.put("98010612 & 98010776", "S5720-52P-PWR-LI-AC");
        modelNamesByCode.put("98010619", "S5720-52X-PWR-LI-AC");
        modelNamesByCode.put("98010600 & 98010774", "S5720-52P-LI-AC");
        modelNamesByCode.put("02350DLS", "S5720-28P-SI-AC");
        modelNamesByCode.put("02350DLW", "S5720-28X-PWR-SI-AC");
        modelNamesByCode.put("02350NGW", "S5720-28X-PWR-SI-DC");
        modelNamesByCode.put("02350DLT", "S5720-28X-SI-AC");
        modelNamesByCode.put("02350NGU", "S5720-28X-SI-DC");
        modelNamesByCode.put("98010625", "S5720-28X-SI-24S-AC");
        modelNamesByCode.put("98010626", "S5720-28X-SI-24S-DC");
        modelNamesByCode.put("02350DLU", "S5720-52P-SI-AC");
        modelNamesByCode.put("02350DLV", "S5720-52X-SI-AC");
        modelNamesByCode.put("02350NGV", "S5720-52X-SI-DC");
        modelNamesByCode.put("02350DLX", "S5720-52X-PWR-SI-AC");
        modelNamesByCode.put("02350DLY", "S5720-52X-PWR-SI-ACF");
    }

    /**
     * Block C, run after B. It holds S5720S, S628, S652, higher-end S5720, S6720, S6720S and S5320
     * entries.
     */
    private static void initModelNamesSetC() {
        modelNamesByCode.put("02350NGX", "S5720-52X-PWR-SI-DC");
        modelNamesByCode.put("02350DLN", "S5720S-28P-SI-AC");
        modelNamesByCode.put("02350DLP", "S5720S-28X-SI-AC");
        modelNamesByCode.put("02350NGY", "S5720S-28X-SI-DC");
        modelNamesByCode.put("02350DLQ", "S5720S-52P-SI-AC");
        modelNamesByCode.put("02350DLR", "S5720S-52X-SI-AC");
        modelNamesByCode.put("02350NHA", "S5720S-52X-SI-DC");
        modelNamesByCode.put("98010568", "S5720S-12TP-LI-AC");
        modelNamesByCode.put("98010571", "S5720S-12TP-PWR-LI-AC");
        modelNamesByCode.put("98010635", "S5720S-28TP-PWR-LI-ACL");
        modelNamesByCode.put("98010578", "S5720S-28P-LI-AC");
        modelNamesByCode.put("98010585", "S5720S-28X-LI-AC");
        modelNamesByCode.put("98010589", "S5720S-28P-PWR-LI-AC");
        modelNamesByCode.put("98010597", "S5720S-28X-PWR-LI-AC");
        modelNamesByCode.put("98010630", "S5720S-28X-LI-24S-AC");
        modelNamesByCode.put("98010601", "S5720S-52P-LI-AC");
        modelNamesByCode.put("98010604", "S5720S-52X-LI-AC");
        modelNamesByCode.put("98010613", "S5720S-52P-PWR-LI-AC");
        modelNamesByCode.put("98010617", "S5720S-52X-PWR-LI-AC");
        modelNamesByCode.put("98010640", "S628-E");
        modelNamesByCode.put("98010586", "S628X-E");
        modelNamesByCode.put("98010638", "S628-PWR-E");
        modelNamesByCode.put("98010598", "S628X-PWR-E");
        modelNamesByCode.put("98010603", "S652-E");
        modelNamesByCode.put("98010605", "S652X-E");
        modelNamesByCode.put("98010615", "S652-PWR-E");
        modelNamesByCode.put("98010618", "S652X-PWR-E");
        modelNamesByCode.put("02358598", "S5720-56C-HI-AC");
        modelNamesByCode.put("02358600", "S5720-32C-HI-24S-AC");
        modelNamesByCode.put("02358599", "S5720-56C-PWR-HI-AC");
        modelNamesByCode.put("02350MTQ", "S5720-56C-PWR-HI-AC1");
        modelNamesByCode.put("02350DMN", "S6720-30C-EI-24S-AC");
        modelNamesByCode.put("02350DMP", "S6720-54C-EI-48S-AC");
        modelNamesByCode.put("98010719", "S6720-32C-PWH-SI-AC");
        // These two codes map to themselves, so for them the lookup returns the code string itself
        // as the model name.
        modelNamesByCode.put("03022RRM", "03022RRM");
        modelNamesByCode.put("03022RRN", "03022RRN");
        modelNamesByCode.put("02350RSR", "S6720S-26Q-EI-24S");
        modelNamesByCode.put("02350MTR", "S6720S-26Q-EI-24S-AC-220mm");
        modelNamesByCode.put("02350MTS", "S6720S-26Q-EI-24S-DC-220mm");
        modelNamesByCode.put("02350DMG", "S5320-28P-SI-AC");
        modelNamesByCode.put("02350DMH", "S5320-28X-SI-AC");
        modelNamesByCode.put("02350NGT", "S5320-28X-SI-DC");
        modelNamesByCode.put("02350NGS", "S5320-52X-SI-DC");
        modelNamesByCode.put("02350DMJ", "S5320-52P-SI-AC");
        modelNamesByCode.put("02350DMK", "S5320-52X-SI-AC");
        modelNamesByCode.put("02350DML", "S5320-28X-PWR-SI-AC");
        modelNamesByCode.put("02350DMM", "S5320-52X-PWR-SI-AC");
    }

    /**
     * Block D runs last, so any code it shares with an earlier block takes its name from here.
     * 98010639 is also put in block B, with the same name both times, so the result does not
     * change.
     */
    private static void initModelNamesSetD() {
        modelNamesByCode.put("02350RSP", "S5320-28X-SI");
        modelNamesByCode.put("02350RSQ", "S5320-52X-SI");
        modelNamesByCode.put("02350TUY", "S5320-28X-PWR-SI-DC");
        modelNamesByCode.put("02350XBJ", "S5320-28X-PWR-SI");
        modelNamesByCode.put("02350TUV", "S5320-52X-PWR-SI-DC");
        modelNamesByCode.put("02350XBM", "S5320-52X-PWR-SI");
        modelNamesByCode.put("02350ULM", "S5320-28P-SI-DC");
        modelNamesByCode.put("02350XBF", "S5320-28P-SI");
        modelNamesByCode.put("02350ULN", "S5320-52P-SI-DC");
        modelNamesByCode.put("02350NHB", "S5320-52X-PWR-SI-ACF");
        modelNamesByCode.put("02350DMA", "S5321-28P-SI-AC");
        modelNamesByCode.put("02350DMB", "S5321-28X-SI-AC");
        modelNamesByCode.put("02350DMC", "S5321-28X-SI-DC");
        modelNamesByCode.put("02350DMD", "S5321-52P-SI-AC");
        modelNamesByCode.put("02350DME", "S5321-52X-SI-AC");
        modelNamesByCode.put("02350DMF", "S5321-52X-SI-DC");
        modelNamesByCode.put("98010627", "S5321-28X-SI-24S-AC");
        modelNamesByCode.put("98010628", "S5321-28X-SI-24S-DC");
        modelNamesByCode.put("02350MTV", "S5720-14X-PWH-SI-AC");
        modelNamesByCode.put("98010639", "S5720-28TP-LI-AC");
        modelNamesByCode.put("98010663", "S5320-28X-SI-24S-AC");
        modelNamesByCode.put("98010664", "S5320-28X-SI-24S-DC");
        modelNamesByCode.put("98010569", "S5320-12TP-LI-AC");
        modelNamesByCode.put("98010656", "S5320-12TP-LI-DC");
        modelNamesByCode.put("98010572", "S5320-12TP-PWR-LI-AC");
        modelNamesByCode.put("98010579 & 98010772 ", "S5320-28P-LI-AC");
        modelNamesByCode.put("98010583", "S5320-28X-LI-AC");
        modelNamesByCode.put("98010584", "S5320-28X-LI-DC");
        modelNamesByCode.put("98010590 & 98010773 ", "S5320-28P-PWR-LI-AC");
        modelNamesByCode.put("98010594", "S5320-28X-PWR-LI-AC");
        modelNamesByCode.put("98010602", "S5320-52P-LI-AC");
        modelNamesByCode.put("98010608 & 98010775 ", "S5320-52X-LI-AC");
        modelNamesByCode.put("98010609", "S5320-52X-LI-DC");
        modelNamesByCode.put("98010614", "S5320-52P-PWR-LI-AC");
        modelNamesByCode.put("98010620 & 98010777 ", "S5320-52X-PWR-LI-AC");
        modelNamesByCode.put("98010632", "S5320-28X-LI-24S-AC");
        modelNamesByCode.put("98010633", "S5320-28X-LI-24S-DC");
        modelNamesByCode.put("98010683", "S5320-28TP-LI-AC");
        modelNamesByCode.put("98010671", "S5320-12X-PWR-LI-AC");
        modelNamesByCode.put("98010766", "S5330-68C-SI-AC");
        modelNamesByCode.put("98010778", "S5330-68C-SI");
        modelNamesByCode.put("98010661", "S5721-28X-SI-24S-AC");
        modelNamesByCode.put("98010710", "S5730-48C-SI-AC");
        modelNamesByCode.put("98010712", "S5730-48C-PWR-SI-AC");
        modelNamesByCode.put("98010713", "S5730-68C-SI-AC");
        modelNamesByCode.put("98010779", "S5730-68C-PWR-SI");
        modelNamesByCode.put("98010714", "S5730-68C-PWR-SI-AC");
    }

    /**
     * Fills the icon table. Several models share a drawable: R250D and R250D-E both map to r250d,
     * and AP2051DN reuses ap2050dn. Block B is put partway through, between the access-point
     * entries and the AC650 and remaining switch entries. No key appears in both this method and
     * block B, so the split does not change the final map.
     */
    private static void initIconIds() {
        iconIdsByModel.put("AP4050DN-E", R.drawable.ap4050dn_e);
        iconIdsByModel.put("AP4050DN-HD", R.drawable.ap4050dn_hd);
        iconIdsByModel.put("AP5030DN-C", R.drawable.ap5030dn_agn);
        iconIdsByModel.put("AD9430DN-12", R.drawable.ad9430dn_12);
        iconIdsByModel.put("AP7050DE", R.drawable.ap7050de);
        iconIdsByModel.put("AP8030DN", R.drawable.ap8030dn);
        iconIdsByModel.put("AD9430DN-24", R.drawable.ad9430dn_24);
        iconIdsByModel.put("R230D", R.drawable.r230d);
        iconIdsByModel.put("R240D", R.drawable.r240d);
        iconIdsByModel.put("R250D", R.drawable.r250d);
        // Same drawable as R250D above; the two keys just point at one resource id.
        iconIdsByModel.put("R250D-E", R.drawable.r250d);
        iconIdsByModel.put("AP6050DN", R.drawable.ap6050dn);
        iconIdsByModel.put("AP6150DN", R.drawable.ap6150dn);
        iconIdsByModel.put("AP8130DN", R.drawable.ap8130dn);
        iconIdsByModel.put("AP7050DN-E", R.drawable.ap7050dn_e);
        iconIdsByModel.put("AP2050DN", R.drawable.ap2050dn);
        iconIdsByModel.put("AP2050DN-S", R.drawable.ap2050dn_s);
        iconIdsByModel.put("AP2050DN-E", R.drawable.ap2050dn_e);
        // Reuses the AP2050DN drawable rather than a drawable of its own.
        iconIdsByModel.put("AP2051DN", R.drawable.ap2050dn);
        iconIdsByModel.put("AP4050DN", R.drawable.ap4050dn);
        iconIdsByModel.put("AP4051DN", R.drawable.ap4051dn);
        iconIdsByModel.put("AP4151DN", R.drawable.ap4151dn);
        iconIdsByModel.put("AP8050DN", R.drawable.ap8050dn);
        iconIdsByModel.put("AP8050DN-s", R.drawable.ap8050dn_s);
        initIconIdsSetB();
        // Both AC650 variants share the ac650 drawable.
        iconIdsByModel.put("AC650-32AP", R.drawable.ac650);
        iconIdsByModel.put("AC650-64AP", R.drawable.ac650);
        iconIdsByModel.put("S5720S-52P-PWR-LI-AC", R.drawable.s5720s_52p_pwr_li_ac);
        iconIdsByModel.put("S5720S-52X-PWR-LI-AC", R.drawable.s5720s_52x_pwr_li_ac);
        iconIdsByModel.put("S628-E", R.drawable.s628_e);
        iconIdsByModel.put("S628X-E", R.drawable.s628x_e);
        iconIdsByModel.put("S628-PWR-E", R.drawable.s628_pwr_e);
        iconIdsByModel.put("S628X-PWR-E", R.drawable.s628x_pwr_e);
        iconIdsByModel.put("S652-E", R.drawable.s652_e);
        iconIdsByModel.put("S652X-E", R.drawable.s652x_e);
        iconIdsByModel.put("S652-PWR-E", R.drawable.s652_pwr_e);
        iconIdsByModel.put("S652X-PWR-E", R.drawable.s652x_pwr_e);
        iconIdsByModel.put("S5720-56C-HI-AC", R.drawable.s5720_56c_hi_ac);
        iconIdsByModel.put("S5720-32C-HI-24S-AC", R.drawable.s5720_32c_hi_24s_ac);
        iconIdsByModel.put("S5720-56C-PWR-HI-AC", R.drawable.s5720_56c_pwr_hi_ac);
        iconIdsByModel.put("S5720-56C-PWR-HI-AC1", R.drawable.s5720_56c_pwr_hi_ac1);
        iconIdsByModel.put("S6720-30C-EI-24S-AC", R.drawable.s6720_30c_ei_24s_ac);
        iconIdsByModel.put("S6720-54C-EI-48S-AC", R.drawable.s6720_54c_ei_48s_ac);
        iconIdsByModel.put("S6720-30C-EI-24S-DC", R.drawable.s6720_30c_ei_24s_dc);
        iconIdsByModel.put("S6720-54C-EI-48S-DC", R.drawable.s6720_54c_ei_48s_dc);
        iconIdsByModel.put("S6720S-26Q-EI-24S", R.drawable.s6720s_26q_ei_24s);
        iconIdsByModel.put("S6720S-26Q-EI-24S-AC", R.drawable.s6720s_26q_ei_24s_ac);
        iconIdsByModel.put("S6720S-26Q-EI-24S-DC", R.drawable.s6720s_26q_ei_24s_dc);
        iconIdsByModel.put("S6720-32C-PWH-SI-AC", R.drawable.s6720_32c_pwh_si_ac);
    }

    /**
     * Block B of the icon table: S5720 and S5720S models, each mapped to a drawable whose name is
     * the model name in lower case with dashes turned into underscores.
     */
    private static void initIconIdsSetB() {
        iconIdsByModel.put("S5720-12TP-LI-AC", R.drawable.s5720_12tp_li_ac);
        iconIdsByModel.put("S5720-12TP-PWR-LI-AC", R.drawable.s5720_12tp_pwr_li_ac);
        iconIdsByModel.put("S5720-16X-PWH-LI-AC", R.drawable.s5720_16x_pwh_li_ac);
        iconIdsByModel.put("S5720-28P-LI-AC", R.drawable.s5720_28p_li_ac);
        iconIdsByModel.put("S5720-28P-PWR-LI-AC", R.drawable.s5720_28p_pwr_li_ac);
        iconIdsByModel.put("S5720-28X-LI-AC", R.drawable.s5720_28x_li_ac);
        iconIdsByModel.put("S5720-28X-LI-DC", R.drawable.s5720_28x_li_dc);
        iconIdsByModel.put("S5720-28X-LI-24S-AC", R.drawable.s5720_28x_li_24s_ac);
        iconIdsByModel.put("S5720-28X-LI-24S-DC", R.drawable.s5720_28x_li_24s_dc);
        iconIdsByModel.put("S5720-28X-PWR-LI-AC", R.drawable.s5720_28x_pwr_li_ac);
        iconIdsByModel.put("S5720-28X-PWH-LI-AC", R.drawable.s5720_28x_pwh_li_ac);
        iconIdsByModel.put("S5720-28TP-LI-AC", R.drawable.s5720_28tp_li_ac);
        iconIdsByModel.put("S5720-28TP-PWR-LI-ACL", R.drawable.s5720_28tp_pwr_li_acl);
        iconIdsByModel.put("S5720-28TP-PWR-LI-AC", R.drawable.s5720_28tp_pwr_li_ac);
        iconIdsByModel.put("S5720-52X-LI-AC", R.drawable.s5720_52x_li_ac);
        iconIdsByModel.put("S5720-52X-LI-DC", R.drawable.s5720_52x_li_dc);
        iconIdsByModel.put("S5720-52P-PWR-LI-AC", R.drawable.s5720_52p_pwr_li_ac);
        iconIdsByModel.put("S5720-52X-PWR-LI-AC", R.drawable.s5720_52x_pwr_li_ac);
        iconIdsByModel.put("S5720-52P-LI-AC", R.drawable.s5720_52p_li_ac);
        iconIdsByModel.put("S5720-28P-SI-AC", R.drawable.s5720_28p_si_ac);
        iconIdsByModel.put("S5720-28X-PWR-SI-AC", R.drawable.s5720_28x_pwr_si_ac);
        iconIdsByModel.put("S5720-28X-PWR-SI-DC", R.drawable.s5720_28x_pwr_si_dc);
        iconIdsByModel.put("S5720-28X-SI-AC", R.drawable.s5720_28x_si_ac);
        iconIdsByModel.put("S5720-28X-SI-DC", R.drawable.s5720_28x_si_dc);
        iconIdsByModel.put("S5720-28X-SI-24S-AC", R.drawable.s5720_28x_si_24s_ac);
        iconIdsByModel.put("S5720-28X-SI-24S-DC", R.drawable.s5720_28x_si_24s_dc);
        iconIdsByModel.put("S5720-52P-SI-AC", R.drawable.s5720_52p_si_ac);
        iconIdsByModel.put("S5720-52X-SI-AC", R.drawable.s5720_52x_si_ac);
        iconIdsByModel.put("S5720-52X-SI-DC", R.drawable.s5720_52x_si_dc);
        iconIdsByModel.put("S5720-52X-PWR-SI-AC", R.drawable.s5720_52x_pwr_si_ac);
        iconIdsByModel.put("S5720-52X-PWR-SI-ACF", R.drawable.s5720_52x_pwr_si_acf);
        iconIdsByModel.put("S5720-52X-PWR-SI-DC", R.drawable.s5720_52x_pwr_si_dc);
        iconIdsByModel.put("S5720S-28P-SI-AC", R.drawable.s5720s_28p_si_ac);
        iconIdsByModel.put("S5720S-28X-SI-AC", R.drawable.s5720s_28x_si_ac);
        iconIdsByModel.put("S5720S-28X-SI-DC", R.drawable.s5720s_28x_si_dc);
        iconIdsByModel.put("S5720S-52P-SI-AC", R.drawable.s5720s_52p_si_ac);
        iconIdsByModel.put("S5720S-52X-SI-AC", R.drawable.s5720s_52x_si_ac);
        iconIdsByModel.put("S5720S-52X-SI-DC", R.drawable.s5720s_52x_si_dc);
        iconIdsByModel.put("S5720S-12TP-LI-AC", R.drawable.s5720s_12tp_li_ac);
        iconIdsByModel.put("S5720S-12TP-PWR-LI-AC", R.drawable.s5720s_12tp_pwr_li_ac);
        iconIdsByModel.put("S5720S-28TP-PWR-LI-ACL", R.drawable.s5720s_28tp_pwr_li_acl);
        iconIdsByModel.put("S5720S-28P-LI-AC", R.drawable.s5720s_28p_li_ac);
        iconIdsByModel.put("S5720S-28X-LI-AC", R.drawable.s5720s_28x_li_ac);
        iconIdsByModel.put("S5720S-28P-PWR-LI-AC", R.drawable.s5720s_28p_pwr_li_ac);
        iconIdsByModel.put("S5720S-28X-PWR-LI-AC", R.drawable.s5720s_28x_pwr_li_ac);
        iconIdsByModel.put("S5720S-28X-LI-24S-AC", R.drawable.s5720s_28x_li_24s_ac);
        iconIdsByModel.put("S5720S-52P-LI-AC", R.drawable.s5720s_52p_li_ac);
        iconIdsByModel.put("S5720S-52X-LI-AC", R.drawable.s5720s_52x_li_ac);
    }

    // The model code sits at characters 2..9 of the serial number.
    public String getModelNameFromSerial(String serial) {
        // With fewer than ten characters, substring(2, 10) below would throw
        // StringIndexOutOfBoundsException. Short or null serials therefore return the same empty
        // string as an unknown code.
        if (serial == null || serial.length() < 10) {
            return "";
        }
        // Example: serial "XX50082944ABC" yields the substring "50082944", which the code table
        // maps to "AP4050DN-E". Characters before index 2 and from index 10 on play no part.
        return getModelNameByCode(serial.substring(2, 10));
    }

    /**
     * Returns the model name for an exact code match, or "" when the code is null, empty or has no
     * entry; it never returns null. It reads only the static table, so it finds entries only after
     * getInstance has filled it.
     */
    public String getModelNameByCode(String code) {
        String result = "";
        // When NetworkStrings.isNullOrEmpty reports the code as null or empty, the map is not
        // consulted and name is the empty string. Otherwise get returns the stored name, or null
        // on a miss.
        String name = !NetworkStrings.isNullOrEmpty(code) ? modelNamesByCode.get(code) : result;
        // TextUtils.isEmpty is true for both null and "". So a miss and the empty-code branch both
        // leave result as "". Example: "ABCDEFGH" has no entry, get returns null, and the method
        // returns "".
        if (!TextUtils.isEmpty(name)) {
            result = name;
        }
        return result;
    }

}
