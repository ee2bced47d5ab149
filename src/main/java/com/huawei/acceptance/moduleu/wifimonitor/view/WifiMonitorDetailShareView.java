/*
 * Builds a shareable Wi-Fi test report view from one WifiMonitorResult. The constructor inflates
 * the share layout and fills it right away, so getView only returns the finished tree. findView
 * picks a localized scan image, writes a combined diagnosis and the base network info, and then
 * inflates one ViewStub section for each check that the WifiMonitorChecked flags enable. Every
 * section method reads the same result object. Most of them colour values with a shared three-band
 * rule: 85 and up is green, 70 to 84 is yellow, and below 70 uses the failure colour. The section
 * methods depend on mView already being inflated and on each stub still being in the tree, so they
 * run once, inside findView, after inflation.
 */
package com.huawei.acceptance.moduleu.wifimonitor.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.WifiMonitorResult;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorApRelate;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorChecked;
import unnamed.ResourceUtils;
import unnamed.SettingsStore;
import unnamed.NetworkStrings;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * Holds no state beyond its three fields, and all of the work happens during construction. To show
 * a different result, create a new instance rather than reusing this one.
 */
public class WifiMonitorDetailShareView {
	/**
	 * Used to inflate layouts, look up strings and read the stored language choice, and it is kept
	 * for the lifetime of this object.
	 */
	private Context context;
	/**
	 * Supplies every value shown in the report. Each show method dereferences its own sub-result,
	 * so the sub-result of every enabled check has to be present, or a NullPointerException is
	 * thrown.
	 */
	private WifiMonitorResult wifiMonitorResult;
	/**
	 * Root of the inflated share layout. It is assigned once in findView and handed out by
	 * getView.
	 */
	private View mView;

	/**
	 * Inflation and data binding both run inside the constructor, so the report is complete as
	 * soon as construction returns.
	 */
	public WifiMonitorDetailShareView(Context context,
			WifiMonitorResult wifiMonitorResult) {
		super();
		this.context = context;
		this.wifiMonitorResult = wifiMonitorResult;
		findView();
	}

	/**
	 * Returns the tree built in the constructor. Every call returns the same View instance, and an
	 * Android View can have only one parent at a time.
	 */
	public View getView() {
		return mView;
	}

	private void findView() {
		// Inflating with a null root leaves the tree without a parent, so the layout_ attributes
		// of the root element take effect only once a caller adds it to a container.
		mView = LayoutInflater.from(context).inflate(
				R.layout.module_wifimonitor_detail_result_share_view, null);
		ImageView scanIv = (ImageView) mView.findViewById(R.id.scan_iv);
        // Reads the stored language choice, with -1 as the default when nothing is stored. Value 1
        // selects the Chinese image, 0 the English one, and -1 defers to the device locale. Any
        // other value leaves whatever image the layout declares.
        int languageType = SettingsStore.getInstance(context).getInt("language",-1);
        if(languageType == 1){
            scanIv.setImageResource(R.mipmap.wifi_test_scan_zh);
        }else if(languageType == 0){
            scanIv.setImageResource(R.mipmap.wifi_test_scan_en);
        }else if(languageType == -1){
            // Chinese is detected by equality with zh or zh_CN, or by zh appearing anywhere in the
            // locale string. Because of the last test, zh_TW or zh_HK also pick the Chinese image,
            // and every other locale gets the English one.
            Locale language = context.getResources().getConfiguration().locale;
            if(Locale.CHINESE.equals(language) ||Locale.CHINA.equals(language) || language.toString().contains("zh")){
                scanIv.setImageResource(R.mipmap.wifi_test_scan_zh);
            }else {
                scanIv.setImageResource(R.mipmap.wifi_test_scan_en);
            }
        }
		// 显示诊断建议
		WifiMonitorChecked checked = wifiMonitorResult.getChecked();
		// The diagnosis is written before the per-check sections and reads the same flags, so a
		// disabled check is neither summarised here nor shown below.
		showDiagnosis(checked);
		// 显示的基本报告
		showBaseInfo();
		// 信号检测
		if (checked.isSignal()) {
			// Each section is a ViewStub that stays uninflated, taking no space, unless its check
			// was enabled.
			showSignalView();
		}
		// 同频干扰
		if (checked.isSameFre() || checked.isAdjustFre()) {
			// Same-channel and adjacent-channel interference share one section. showSameView hides
			// the half whose flag is off, and this condition guarantees that at least one of the
			// two flags is set.
			showSameView(checked);
		}
		// ping检测
		if (checked.isPing()) {
			showPingView();
		}
		// 网速检测
		if (checked.isInternet()) {
			showInternetView();
		}
		// web连接
		if (checked.isWebConnect()) {
			showWebConnectView();
		}
		// AP关联
		if (checked.isApRelate()) {
			showApRelateView();
		}
		// 安全性
		if (checked.isSafety()) {
			showCapabilityView();
		}
	}

	/**
	 * Builds a two-part diagnosis sentence and the matching advice. The first part comes from the
	 * radio checks (signal and channel interference), and the second from the connectivity checks
	 * (ping, throughput, web connect). Within each part the lowest score picks the message, and
	 * advice text is added only for a score below 70. The two parts are joined with a comma.
	 */
	private void showDiagnosis(WifiMonitorChecked checked) {
		StringBuilder diagnosis = new StringBuilder();
		StringBuilder solution = new StringBuilder();
		String tempDiagnosis1 = "";
		String tempSolution1 = "";
		// -1 marks that no radio score has been recorded yet, so the first enabled radio check
		// always sets the message.
		int tempScore = -1;
		if (checked.isSignal()) {
			int signalScore = wifiMonitorResult.getSignal().getScore();
			tempScore = signalScore;
			// Bands are 85 and up for excellent, 70 to 84 for good, and below 70 for bad. Only the
			// bad band also sets a suggestion.
			if (tempScore >= 85) {
				tempDiagnosis1 = context
						.getString(R.string.acceptance_wifi_monitor_signal_excellent_1);
			} else if (tempScore < 85 && tempScore >= 70) {
				tempDiagnosis1 = context
						.getString(R.string.acceptance_wifi_monitor_signal_good_1);
			} else {
				tempDiagnosis1 = context
						.getString(R.string.acceptance_wifi_monitor_signal_bad_1);
				tempSolution1 = context
						.getString(R.string.acceptance_wifi_monitor_signal_result_suggest);
			}
		}
		// freTime counts the enabled interference checks so that their scores can be averaged.
		int freTime = 0;
		int freScore = 0;
		if (checked.isSameFre()) {
			freTime++;
			freScore += wifiMonitorResult.getSameFrequency().getScore();
		}
		if (checked.isAdjustFre()) {
			freTime++;
			freScore += wifiMonitorResult.getAdjustanceFrequency().getScore();
		}
		if (freTime > 0) {
			// This is an integer average. For example, same-channel 60 and adjacent 75 give 135 /
			// 2 = 67. If the signal scored 90, 67 is lower, so the bad interference message
			// replaces the signal message and the suggestion is set.
			freScore /= freTime;
			// The interference message wins only when it is strictly worse than the signal score.
			// On a tie the signal message stays.
			if (tempScore < 0 || freScore < tempScore) {
				tempScore = freScore;
				if (tempScore >= 85) {
					tempDiagnosis1 = context
							.getString(R.string.acceptance_wifi_monitor_signal_excellent_2);
				} else if (tempScore < 85 && tempScore >= 70) {
					tempDiagnosis1 = context
							.getString(R.string.acceptance_wifi_monitor_signal_good_2);
				} else {
					tempDiagnosis1 = context
							.getString(R.string.acceptance_wifi_monitor_signal_bad_2);
					tempSolution1 = context
							.getString(R.string.acceptance_wifi_monitor_signal_result_suggest);
				}
			}
		}
		// Radio advice is appended only when a radio diagnosis exists.
		if (!TextUtils.isEmpty(tempDiagnosis1)) {
			diagnosis.append(tempDiagnosis1);
			if (!NetworkStrings.isNullOrEmpty(tempSolution1)) {
				solution.append(tempSolution1);
			}
		}
		String tempDiagnosis2 = "";
		String tempSolution = "";
		// Reset so that the connectivity part is ranked on its own, independent of the radio
		// score.
		tempScore = -1;
		if (checked.isPing()) {
			// The ping score is the integer mean of the latency and loss scores. For example, (80
			// + 91) / 2 = 85, which counts as excellent.
			int score = (wifiMonitorResult.getPing().getPingScroe() + wifiMonitorResult
					.getPing().getPingLostScroe()) / 2;
			tempScore = score;
			// Here the branches test the low band first, but the bands are the same as in the
			// radio part.
			if (tempScore < 70) {
				tempDiagnosis2 = context
						.getString(R.string.acceptance_wifi_monitor_ping_delay_bad);
				tempSolution = context
						.getString(R.string.acceptance_wifi_monitor_ping_result_suggest);
			} else if (tempScore >= 70 && tempScore < 85) {
				tempDiagnosis2 = context
						.getString(R.string.acceptance_wifi_monitor_ping_delay_good);
			} else {
				tempDiagnosis2 = context
						.getString(R.string.acceptance_wifi_monitor_ping_delay_excellent);
			}
		}
		if (checked.isInternet()) {
			int score = (wifiMonitorResult.getInternet().getDownloadScore() + wifiMonitorResult
					.getInternet().getUploadScore()) / 2;
			// Throughput replaces the ping message only when its score is strictly lower.
			// Otherwise the ping text and any ping advice stay in place.
			if (tempScore < 0 || score < tempScore) {
				tempScore = score;
				if (tempScore < 70) {
					tempDiagnosis2 = context
							.getString(R.string.acceptance_wifi_monitor_internet_bad);
					tempSolution = context
							.getString(R.string.acceptance_wifi_monitor_internet_result_suggest);
				} else if (tempScore >= 70 && tempScore < 85) {
					tempDiagnosis2 = context
							.getString(R.string.acceptance_wifi_monitor_internet_good);
				} else {
					tempDiagnosis2 = context
							.getString(R.string.acceptance_wifi_monitor_internet_excellent);
				}
			}
		}
		if (checked.isWebConnect()) {
			int score = wifiMonitorResult.getWebConnect().getScore();
			// Web connect is compared with the lowest connectivity score so far. It is the last
			// check, so tempScore is not updated here, and an earlier message stays when this
			// score is not lower.
			if (tempScore < 0 || score < tempScore) {
				if (score < 70) {
					tempDiagnosis2 = context
							.getString(R.string.acceptance_wifi_monitor_web_bad);
					tempSolution = context
							.getString(R.string.acceptance_wifi_monitor_web_result_suggest);
				} else if (score >= 70 && score < 85) {
					tempDiagnosis2 = context
							.getString(R.string.acceptance_wifi_monitor_web_good);
				} else {
					tempDiagnosis2 = context
							.getString(R.string.acceptance_wifi_monitor_web_excellent);
				}
			}
		}
		if (!TextUtils.isEmpty(tempDiagnosis2)) {
			if (!TextUtils.isEmpty(tempDiagnosis1)) {
				// The comma is added only when both parts are present.
				diagnosis.append(',');
			}
			diagnosis.append(tempDiagnosis2);
			if (!NetworkStrings.isNullOrEmpty(tempSolution)) {
				// The solution builder can still be empty when the radio part produced no advice,
				// so a comma goes in only if something comes before it.
				if (!NetworkStrings.isNullOrEmpty(solution.toString())) {
					solution.append(',');
				}
				solution.append(tempSolution);
			}
		}
		// When neither part produced advice, a generic good-result message is shown instead.
		if (NetworkStrings.isNullOrEmpty(solution.toString())) {
			solution.append(context
					.getString(R.string.acceptance_wifi_monitor_good_result));
		}
		// The diagnosis block is hidden only when there is no diagnosis text and the safety check
		// ran. Otherwise it stays visible, including with empty diagnosis text when no score-based
		// check was enabled.
		if (TextUtils.isEmpty(diagnosis.toString()) && checked.isSafety()) {
			((LinearLayout) mView.findViewById(R.id.ll_diagnosis))
					.setVisibility(View.GONE);
		} else {
			TextView tvDiagnosisMessage = (TextView) mView
					.findViewById(R.id.tv_diagnosis_message);
			tvDiagnosisMessage.setText(diagnosis.toString());
			TextView tvSolution = (TextView) mView
					.findViewById(R.id.tv_solution);
			tvSolution.setText(solution.toString());
		}
		
	}

	/**
	 * Copies the header and device fields into their text views as they are. This runs whatever
	 * the checked flags say, so getTitle and getInfoBean must both return objects.
	 */
	private void showBaseInfo() {
		TextView tvAddress = (TextView) mView
				.findViewById(R.id.tv_test_location);
		tvAddress.setText(wifiMonitorResult.getTitle().getAddress());
		TextView tvTime = (TextView) mView.findViewById(R.id.tv_test_timeing);
		tvTime.setText(wifiMonitorResult.getTitle().getTime());
		TextView tvStationType = (TextView) mView
				.findViewById(R.id.tv_station_type);
		tvStationType.setText(wifiMonitorResult.getInfoBean().getModel());
		TextView tvMac = (TextView) mView.findViewById(R.id.tv_mac);
		tvMac.setText(wifiMonitorResult.getInfoBean().getMac());
		TextView tvIp = (TextView) mView.findViewById(R.id.tv_external_ip);
		tvIp.setText(wifiMonitorResult.getInfoBean().getIp());
		TextView tvGateway = (TextView) mView.findViewById(R.id.tv_gateway);
		tvGateway.setText(wifiMonitorResult.getInfoBean().getGateway());
		TextView tvDns = (TextView) mView.findViewById(R.id.tv_dns);
		tvDns.setText(wifiMonitorResult.getInfoBean().getDns());
		TextView tvFactory = (TextView) mView.findViewById(R.id.tv_factory);
		tvFactory.setText(wifiMonitorResult.getInfoBean().getFactory());
		TextView tvSsid = (TextView) mView.findViewById(R.id.tv_ssid);
		tvSsid.setText(wifiMonitorResult.getInfoBean().getSsid());
		TextView tvBssid = (TextView) mView.findViewById(R.id.tv_bssid);
		tvBssid.setText(wifiMonitorResult.getInfoBean().getBssid());
	}

	/**
	 * 显示信号
	 */
	private void showSignalView() {
		// Inflating replaces the stub in the tree with its layout and returns the new root, so
		// every later lookup goes through viewStub. A stub can be inflated only once, which is why
		// each section method runs at most once per mView.
		View viewStub = ((ViewStub) mView.findViewById(R.id.ll_signal))
				.inflate();
		LinearLayout llChannel = (LinearLayout) viewStub
				.findViewById(R.id.ll_channel);
		LinearLayout llBandwith = (LinearLayout) viewStub
				.findViewById(R.id.ll_bandwith);
		// On success the average RSSI is shown together with the channel and bandwidth rows. On
		// failure those two rows are hidden, and a failure title and advice are shown in their
		// place.
		if (wifiMonitorResult.getSignal().isSuccess()) {
			TextView tvAvg = (TextView) viewStub.findViewById(R.id.tv_signal_avg);
            tvAvg.setText(wifiMonitorResult.getSignal().getRssi() + "dBm");
            int color;
            String solution;
			int score = wifiMonitorResult.getSignal().getScore();
			// The colour and the advice are chosen from the score, not from the raw dBm value.
			if (score >= 85) {
				color = ResourceUtils.getColor(R.color.green_accept);
				solution = context
						.getString(R.string.acceptance_wifi_monitor_signal_excellent_suggest);
			} else if (score < 85 && score >= 70) {
				color = ResourceUtils.getColor(R.color.yellow1);
				solution = context
						.getString(R.string.acceptance_wifi_monitor_signal_good_suggest);
			} else {
				color = ResourceUtils.getColor(R.color.check_fail_text_color);
				solution = context
						.getString(R.string.acceptance_wifi_monitor_signal_bad_suggest);
			}
			tvAvg.setTextColor(color);
			TextView tvChannel = (TextView) viewStub.findViewById(R.id.tv_channel);
            // Channel and bandwidth come from the info bean, not the signal result. For example,
            // channel 6 shows as "CH 6" and bandwidth 40 shows as "40MHz".
            tvChannel.setText("CH " + wifiMonitorResult.getInfoBean().getChannel());
			TextView tvBandwith = (TextView) viewStub.findViewById(R.id.tv_bandwith);
            tvBandwith.setText(wifiMonitorResult.getInfoBean().getBandWidth() + "MHz");
			TextView tvSolution = (TextView) viewStub.findViewById(R.id.tv_solution);
            tvSolution.setText(solution);
		} else {
			llChannel.setVisibility(View.GONE);
			llBandwith.setVisibility(View.GONE);
			TextView tvAvg = (TextView) viewStub
					.findViewById(R.id.tv_signal_avg);
			tvAvg.setText(context.getString(R.string.acceptance_speed_fail_title));
			tvAvg.setTextColor(ResourceUtils.getColor(R.color.check_fail_text_color));
			TextView tvSolution = (TextView) viewStub.findViewById(R.id.tv_solution);
            tvSolution.setText(context.getString(R.string.acceptance_wifi_monitor_signal_fail_suggest));
		}
	}

	/**
	 * Fills the interference section. It shows a count row and a strongest-signal row for
	 * same-channel and adjacent-channel neighbours, an optional SINR row, and advice based on the
	 * average of the enabled checks' max scores. findView calls it only when at least one of the
	 * two flags is set.
	 */
	private void showSameView(WifiMonitorChecked checked) {
		View viewStub = ((ViewStub) mView.findViewById(R.id.ll_wifi_interfere))
				.inflate();
		LinearLayout llSameCount = (LinearLayout) viewStub
				.findViewById(R.id.ll_co_frequence_count);
		LinearLayout llSameMaX = (LinearLayout) viewStub
				.findViewById(R.id.ll_same_frequence_count_max);
		TextView tvSameNum;
        // Stays 0 when the same-channel check is disabled or failed, and that 0 still enters the
        // average at the end.
        int sameScore = 0;
		if (!checked.isSameFre()) {
			llSameCount.setVisibility(View.GONE);
			llSameMaX.setVisibility(View.GONE);
		} else {
			tvSameNum = (TextView) viewStub.findViewById(R.id.tv_same_num);
			if (wifiMonitorResult.getSameFrequency().isSuccess()) {
				int color;
				int sameNum = wifiMonitorResult.getSameFrequency().getNum();
				tvSameNum.setText(String.valueOf(sameNum));
				// The colour and the advice here use the max score, while showDiagnosis uses the
				// plain score, so the two can fall in different bands.
				sameScore = wifiMonitorResult.getSameFrequency().getMaxScore();
				if (sameScore >= 85) {
					color = ResourceUtils.getColor(R.color.green_accept);
				} else if (sameScore < 85 && sameScore >= 70) {
					color = ResourceUtils.getColor(R.color.yellow1);
				} else {
					color = ResourceUtils.getColor(R.color.check_fail_text_color);
				}
				// With no neighbours there is no strongest signal to report, so that row is
				// hidden.
				if(sameNum <= 0){
					llSameMaX.setVisibility(View.GONE);
				}else {
					TextView tvSameMax = (TextView) viewStub.findViewById(R.id.tv_same_max);
					tvSameMax.setText(wifiMonitorResult.getSameFrequency().getMax()+"dBm");
					tvSameMax.setTextColor(color);
				}
			} else {
				// On failure the count field shows the failure text in the failure colour, and the
				// max row is hidden.
				llSameMaX.setVisibility(View.GONE);
				tvSameNum.setText(context.getString(R.string.acceptance_wifi_monitor_signal_fail_suggest));
				tvSameNum.setTextColor(ResourceUtils.getColor(R.color.check_fail_text_color));
			}
		}
		LinearLayout llAdjustCount = (LinearLayout) viewStub
				.findViewById(R.id.ll_nei_frequence_count);
		LinearLayout llAdjuestMaX = (LinearLayout) viewStub
				.findViewById(R.id.ll_adjuest_frequence_max);
		TextView tvAdjustanceNum;
		// Handled in the same way as the same-channel half, with its score left at 0 when the
		// check is disabled or failed.
		int adjustanceScore = 0;
		if (!checked.isAdjustFre()) {
			llAdjustCount.setVisibility(View.GONE);
			llAdjuestMaX.setVisibility(View.GONE);
		} else {
			tvAdjustanceNum = (TextView) viewStub
					.findViewById(R.id.tv_adjustance_num);
			if (wifiMonitorResult.getAdjustanceFrequency().isSuccess()) {
				int color;
				int adjustanceNum = wifiMonitorResult.getAdjustanceFrequency()
						.getNum();
				tvAdjustanceNum.setText(String.valueOf(adjustanceNum));
				adjustanceScore = wifiMonitorResult
						.getAdjustanceFrequency().getMaxScore();
				if (adjustanceScore >= 85) {
					color = ResourceUtils.getColor(R.color.green_accept);
				} else if (adjustanceScore < 85 && adjustanceScore >= 70) {
					color = ResourceUtils.getColor(R.color.yellow1);
				} else {
					color = ResourceUtils.getColor(R.color.check_fail_text_color);
				}
				if(adjustanceNum <= 0){
					llAdjuestMaX.setVisibility(View.GONE);
				}else{
					TextView tvAdjustanceMax = (TextView) viewStub.findViewById(R.id.tv_adjustance_max);
					tvAdjustanceMax.setText(wifiMonitorResult.getAdjustanceFrequency().getMax()+"dBm");
					tvAdjustanceMax.setTextColor(color);
				}
			} else {
				llAdjuestMaX.setVisibility(View.GONE);
				tvAdjustanceNum.setText(context.getString(R.string.acceptance_wifi_monitor_signal_fail_suggest));
				tvAdjustanceNum.setTextColor(ResourceUtils.getColor(R.color.check_fail_text_color));
			}
		}
		LinearLayout llAdjuestRouteConpare = (LinearLayout) viewStub
				.findViewById(R.id.ll_adjuest_route_conpare);
		// A SINR of exactly 0.0 is treated as not measured and hides the row.
		if (wifiMonitorResult.getSinr() != 0.0) {
			TextView tvRouteCompare = (TextView) viewStub
					.findViewById(R.id.tv_route_compare);
			// The pattern has no fraction digits and no grouping, so the value is rounded to a
			// whole number that Integer.valueOf can parse back. For example, 17.6 becomes "18",
			// shows as 18dB, and uses the success colour. Anything below 15 uses the failure
			// colour.
			DecimalFormat df = new DecimalFormat("######0");
			String tempValue = df.format(wifiMonitorResult.getSinr());
			tvRouteCompare.setText(new StringBuilder().append(tempValue).append("dB").toString());
			if (Integer.valueOf(tempValue) < 15) {
				tvRouteCompare.setTextColor(ResourceUtils
						.getColor(R.color.check_fail_text_color));
			} else {
				tvRouteCompare
						.setTextColor(ResourceUtils.getColor(R.color.green_accept));
			}
			llAdjuestRouteConpare.setVisibility(View.VISIBLE);
		} else {
			llAdjuestRouteConpare.setVisibility(View.GONE);
		}
		
		String solution;
		// sameCount is at least 1 because findView enters this method only with one of the two
		// flags set. For example, a failed same-channel check (0) and adjacent 80 give (80 + 0) /
		// 2 = 40, which selects the bad advice.
		int sameCount = 0;
		if(checked.isSameFre()){sameCount ++;}
		if(checked.isAdjustFre()){sameCount ++;}
		int score = (adjustanceScore + sameScore) / sameCount;
		if (score >= 85) {
			solution = context
					.getString(R.string.acceptance_wifi_monitor_fre_excellent_suggest);
		} else if (score < 85 && score >= 70) {
			solution = context
					.getString(R.string.acceptance_wifi_monitor_fre_good_suggest);
		} else {
			solution = context
					.getString(R.string.acceptance_wifi_monitor_fre_bad_suggest);
		}
		TextView tvSolution = (TextView) viewStub.findViewById(R.id.tv_solution);
        tvSolution.setText(solution);
		// The tip text is the same whatever the outcome.
		TextView tvTipMessage = (TextView) viewStub.findViewById(R.id.tv_tip_message);
        tvTipMessage.setText(context.getString(R.string.acceptance_wifi_monitor_fre_fail_suggest));
	}

	/**
	 * Shows two ping targets: the gateway and a second host. Each one gets a latency value and a
	 * loss percentage, each coloured by its own score. The advice uses only the second host's
	 * scores.
	 */
	private void showPingView() {
		View viewStub = ((ViewStub) mView.findViewById(R.id.ll_ping)).inflate();
		TextView tvGatewayAdd = (TextView) viewStub.findViewById(R.id.tv_gateway_add);
		TextView tvGatewayResult = (TextView) viewStub.findViewById(R.id.tv_gateway_result);
		TextView tvPingAdd = (TextView) viewStub.findViewById(R.id.tv_ping_add);
		TextView tvPingResult = (TextView) viewStub.findViewById(R.id.tv_ping_result);
		TextView tvPingLost = (TextView) viewStub.findViewById(R.id.tv_ping_lost);
		TextView tvPingGatewayLost = (TextView) viewStub.findViewById(R.id.tv_ping_gateway_lost);
		tvGatewayAdd.setText(wifiMonitorResult.getPing().getGatewayAdd());
		// When the gateway ping fails, only the latency field shows the timeout text. The gateway
		// loss field keeps whatever the layout sets.
		if (wifiMonitorResult.getPing().isGatewaySuccess()) {
			tvGatewayResult.setText(wifiMonitorResult.getPing().getGatewayAvg() + "ms");
			int color;
			int score = wifiMonitorResult.getPing().getGatewayScroe();
			if (score >= 85) {
				color = ResourceUtils.getColor(R.color.green_accept);
			} else if (score < 85 && score >= 70) {
				color = ResourceUtils.getColor(R.color.yellow1);
			} else {
				color = ResourceUtils.getColor(R.color.check_fail_text_color);
			}
			tvGatewayResult.setTextColor(color);
			int colorLoss;
			int pingLostScore = wifiMonitorResult.getPing().getGatewayLostScroe();
			if (pingLostScore >= 85) {
				colorLoss = ResourceUtils.getColor(R.color.green_accept);
			} else if (pingLostScore < 85 && pingLostScore >= 70) {
				colorLoss = ResourceUtils.getColor(R.color.yellow1);
			} else {
				colorLoss = ResourceUtils.getColor(R.color.check_fail_text_color);
			}
			tvPingGatewayLost.setText(wifiMonitorResult.getPing().getGatewayLostAvg()+"%");
			tvPingGatewayLost.setTextColor(colorLoss);
		} else {
			tvGatewayResult.setTextColor(ResourceUtils.getColor(R.color.check_fail_text_color));
			tvGatewayResult.setText(context.getString(R.string.acceptance_wifi_monitor_test_time_out));
		}
		Log.e("lq", "222  wifiMonitorResult.getPing().getGatewayLostScroe()------"+wifiMonitorResult.getPing().getGatewayLostScroe());
		// The second host is evaluated independently of the gateway result.
		tvPingAdd.setText(wifiMonitorResult.getPing().getPingAdd());
		if (wifiMonitorResult.getPing().isPingSuccess()) {
			int color,colorLost;
			int pingLostScore = wifiMonitorResult.getPing().getPingLostScroe();
			int pingScore = wifiMonitorResult.getPing().getPingScroe();
			if (pingScore >= 85) {
				color = ResourceUtils.getColor(R.color.green_accept);
			} else if (pingScore < 85 && pingScore >= 70) {
				color = ResourceUtils.getColor(R.color.yellow1);
			} else {
				color = ResourceUtils.getColor(R.color.check_fail_text_color);
			}
            tvPingResult.setText(wifiMonitorResult.getPing().getPingAvg()+"ms");
			tvPingResult.setTextColor(color);
			if (pingLostScore >= 85) {
				colorLost = ResourceUtils.getColor(R.color.green_accept);
			} else if (pingLostScore < 85 && pingLostScore >= 70) {
				colorLost = ResourceUtils.getColor(R.color.yellow1);
			} else {
				colorLost = ResourceUtils.getColor(R.color.check_fail_text_color);
			}
			tvPingLost.setText(wifiMonitorResult.getPing().getPingLostAvg()+"%");
			tvPingLost.setTextColor(colorLost);

			String solution;
			// Uses the same integer mean of latency and loss scores as showDiagnosis, so the
			// advice band matches the diagnosis band. For example, 90 and 70 give 80, which is
			// good.
			int score = (pingScore+pingLostScore) / 2;
			if (score >= 85) {
				solution = context
						.getString(R.string.acceptance_wifi_monitor_ping_delay_excellent_suggest);
			} else if (score < 85 && score >= 70) {
				solution = context
						.getString(R.string.acceptance_wifi_monitor_ping_delay_good_suggest);
			} else {
				solution = context
						.getString(R.string.acceptance_wifi_monitor_ping_delay_bad_suggest);
			}
			TextView tvSolution = (TextView) viewStub.findViewById(R.id.tv_solution);
            tvSolution.setText(solution);
		} else {
            // On failure both fields show the timeout text, and the failure advice replaces the
            // score-based advice.
            tvPingResult.setTextColor(ResourceUtils.getColor(R.color.check_fail_text_color));
            tvPingResult.setText(context.getString(R.string.acceptance_wifi_monitor_test_time_out));
            tvPingLost.setText(context.getString(R.string.acceptance_wifi_monitor_test_time_out));
            tvPingLost.setTextColor(ResourceUtils.getColor(R.color.check_fail_text_color));
            TextView tvSolution = (TextView) viewStub.findViewById(R.id.tv_solution);
            tvSolution.setText(context.getString(R.string.acceptance_wifi_monitor_ping_fail_suggest));
		}
        // The tip is set on both the success and the failure path.
        TextView tvTipMessage = (TextView) viewStub.findViewById(R.id.tv_tip_message);
        tvTipMessage.setText(context.getString(R.string.acceptance_wifi_monitor_ping_suggest));
	}

	/**
	 * Shows the speed-test server, the download and upload averages in Mbps, and advice from the
	 * mean of the two scores.
	 */
	private void showInternetView() {
		View viewStub = ((ViewStub) mView.findViewById(R.id.ll_speed)).inflate();
		TextView tvServerAddress = (TextView) viewStub.findViewById(R.id.tv_server_address);
		String sponsor = wifiMonitorResult.getInternet().getServerSponsor();
		// An empty sponsor name shows the fetch-failure text instead of a blank field.
		if(TextUtils.isEmpty(sponsor)){
			tvServerAddress.setText(context.getString(R.string.acceptance_wifi_monitor_get_fail));
		}else {
			tvServerAddress.setText(sponsor);
		}
		TextView tvDownloadResult = (TextView) viewStub.findViewById(R.id.tv_download_result);
		TextView tvUploadResult = (TextView) viewStub.findViewById(R.id.tv_upload_result);
        TextView tvSolution = (TextView) viewStub.findViewById(R.id.tv_solution);
		if (wifiMonitorResult.getInternet().isSuccess()) {
			int color;
			int dowloadScore = wifiMonitorResult.getInternet().getDownloadScore();
			if (dowloadScore >= 85) {
				color = ResourceUtils.getColor(R.color.green_accept);
			} else if (dowloadScore < 85 && dowloadScore >= 70) {
				color = ResourceUtils.getColor(R.color.yellow1);
			} else {
				color = ResourceUtils.getColor(R.color.check_fail_text_color);
			}
            tvDownloadResult.setText(wifiMonitorResult.getInternet().getDownAvg()+"Mbps");
			tvDownloadResult.setTextColor(color);
			int colorUpload;
			int uploadScore = wifiMonitorResult.getInternet().getUploadScore();
			if (uploadScore >= 85) {
				colorUpload = ResourceUtils.getColor(R.color.green_accept);
			} else if (uploadScore < 85 && uploadScore >= 70) {
				colorUpload = ResourceUtils.getColor(R.color.yellow1);
			} else {
				colorUpload = ResourceUtils.getColor(R.color.check_fail_text_color);
			}
            tvUploadResult.setText(wifiMonitorResult.getInternet().getUpAvg()+"Mbps");
			tvUploadResult.setTextColor(colorUpload);
			String solution;
			// Download and upload are coloured separately, but the advice uses their mean. For
			// example, upload 60 and download 90 give 150 / 2 = 75, so the advice is good while
			// the upload figure itself shows in the failure colour.
			int score = ( uploadScore + dowloadScore) / 2;
			if (score >= 85) {
				solution = context
						.getString(R.string.acceptance_wifi_monitor_internet_excellent_suggest);
			} else if (score < 85 && score >= 70) {
				solution = context
						.getString(R.string.acceptance_wifi_monitor_internet_good_suggest);
			} else {
				solution = context
						.getString(R.string.acceptance_wifi_monitor_internet_bad_suggest);
			}

            tvSolution.setText(solution);
		} else {
            // On failure both speed fields show the failure title in the failure colour, with the
            // failure advice.
            tvDownloadResult.setText(context.getString(R.string.acceptance_speed_fail_title));
            tvUploadResult.setText(context.getString(R.string.acceptance_speed_fail_title));
            tvDownloadResult.setTextColor(ResourceUtils.getColor(R.color.check_fail_text_color));
            tvUploadResult.setTextColor(ResourceUtils.getColor(R.color.check_fail_text_color));
            tvSolution.setText(context.getString(R.string.acceptance_wifi_monitor_internet_fail_suggest));
		}
        TextView tvTipMessage = (TextView) viewStub.findViewById(R.id.tv_tip_message);
		tvTipMessage.setText(context.getString(R.string.acceptance_wifi_monitor_internet_suggest));
	}

	/**
	 * Shows the tested URL and the connect time in ms. The score picks the colour and the advice
	 * in one step, and a failed test shows the timeout text with the failure advice.
	 */
	private void showWebConnectView() {
		View viewStub = ((ViewStub) mView.findViewById(R.id.ll_web_connect)).inflate();
		TextView tvWebSite = (TextView) viewStub.findViewById(R.id.tv_website);
		tvWebSite.setText(wifiMonitorResult.getWebConnect().getUrl());
		TextView tvConnectTime = (TextView) viewStub.findViewById(R.id.tv_connect_time);
		TextView tvSolution = (TextView) viewStub.findViewById(R.id.tv_solution);
		if (wifiMonitorResult.getWebConnect().isSuccess()) {
			int color;
			String solution;
			int score = wifiMonitorResult.getWebConnect().getScore();
			if (score >= 85) {
				color = ResourceUtils.getColor(R.color.green_accept);
				solution = context.getString(R.string.acceptance_wifi_monitor_web_connect_excellent_suggest);
			} else if (score < 85 && score >= 70) {
				color = ResourceUtils.getColor(R.color.yellow1);
				solution = context.getString(R.string.acceptance_wifi_monitor_web_connect_good_suggest);
			} else {
				color = ResourceUtils.getColor(R.color.check_fail_text_color);
				solution = context.getString(R.string.acceptance_wifi_monitor_web_connect_bad_suggest);
			}
            tvConnectTime.setText(wifiMonitorResult.getWebConnect().getTime()+"ms");
			tvConnectTime.setTextColor(color);
			tvSolution.setText(solution);
		} else {
            tvConnectTime.setText(context.getString(R.string.acceptance_wifi_monitor_test_time_out));
            tvConnectTime.setTextColor(ResourceUtils.getColor(R.color.check_fail_text_color));
            tvSolution.setText(context.getString(R.string.acceptance_wifi_monitor_web_connect_fail_suggest));
		}
		TextView tvTipMessage = (TextView) viewStub.findViewById(R.id.tv_tip_message);
		tvTipMessage.setText(context.getString(R.string.acceptance_wifi_monitor_web_connect_suggest));
	}

	/**
	 * Shows how long association with the AP took and how that time splits into scan, associate,
	 * authentication, key, DHCP and other phases, plus the failure stages parsed from the error
	 * list. A phase reported as zero or negative is marked unavailable. When exactly one phase is
	 * missing, it is derived from the total minus the others.
	 */
	private void showApRelateView() {
		View viewStub = ((ViewStub) mView.findViewById(R.id.ll_ap_relate)).inflate();

		TextView tvErrorTotleTime = (TextView) viewStub.findViewById(R.id.tv_errortotle_time);
		TextView tvRelateTime = (TextView) viewStub.findViewById(R.id.tv_relate_time);
		TextView tvScanTime = (TextView) viewStub.findViewById(R.id.tv_scan_time);
		TextView tvAssociatTime = (TextView) viewStub.findViewById(R.id.tv_associate_time);
		TextView tvAuthonTime = (TextView) viewStub.findViewById(R.id.tv_authen_time);
		TextView tvGetkeyTime = (TextView) viewStub.findViewById(R.id.tv_getkey_time);
		TextView tvDHCPTime = (TextView) viewStub.findViewById(R.id.tv_dhcp_time);
		TextView tvOtherTime = (TextView) viewStub.findViewById(R.id.tv_other_time);
		TextView tvErrorTime = (TextView) viewStub.findViewById(R.id.tv_error_time);
		LinearLayout totleErrorLayout = (LinearLayout) viewStub.findViewById(R.id.ll_avg_totleerror_time);
		LinearLayout errorLayout = (LinearLayout) viewStub.findViewById(R.id.ll_avg_error_time);
		LinearLayout scanLayout = (LinearLayout) viewStub.findViewById(R.id.ll_avg_scan_time);
		LinearLayout associateLayout = (LinearLayout) viewStub.findViewById(R.id.ll_avg_associate_time);
		LinearLayout authenLayout = (LinearLayout) viewStub.findViewById(R.id.ll_avg_authen_time);
		LinearLayout getkeyLayout = (LinearLayout) viewStub.findViewById(R.id.ll_avg_getkey_time);
		LinearLayout dhcpLayout = (LinearLayout) viewStub.findViewById(R.id.ll_avg_dhcp_time);
		LinearLayout otherLayout = (LinearLayout) viewStub.findViewById(R.id.ll_avg_other_time);
		LinearLayout instructLayout = (LinearLayout) viewStub.findViewById(R.id.ll_avg_notify);

		WifiMonitorApRelate apRelate = wifiMonitorResult.getApRelate();
		// errorList is a #-separated string. Its length decides whether the error rows and the
		// error time are shown. An empty list also enables the remainder calculations in the
		// success branch.
		String errorList = apRelate.getErrorList();
		int len = errorList.length();

		// Every time starts at 0, so a missing phase contributes nothing to the subtractions
		// below.
		long total = 0,scan = 0,associate = 0,authen = 0,getkey = 0,dhcp = 0,other = 0,errorTime = 0;
		// Collects one tag for each phase that could not be read. The tags are matched again later
		// to decide which phase to derive.
		List<String> failList = new ArrayList<>(1<<4);
		if (apRelate.isSuccess()) {
			int color;
			int score = wifiMonitorResult.getApRelate().getScore();
			if (score >= 85) {
				color = ResourceUtils.getColor(R.color.green_accept);
			} else if (score < 85 && score >= 70) {
				color = ResourceUtils.getColor(R.color.yellow1);
			} else {
				color = ResourceUtils.getColor(R.color.check_fail_text_color);
			}
			// A total of 0 or less is shown as unavailable and leaves total at 0. It is not added
			// to failList.
			if (apRelate.getTime() <= 0) {
				tvRelateTime.setText(context.getString(R.string.acceptance_fail_get));
			} else {
				total = apRelate.getTime();
                tvRelateTime.setText(total + "ms");
			}

			if (apRelate.getScanTime() <= 0) {
				tvScanTime.setText(context.getString(R.string.acceptance_fail_get));
				failList.add("scan");
			} else {
				scan = apRelate.getScanTime();
                tvScanTime.setText(scan+"ms");
			}

			if (apRelate.getAssociateTime() <= 0) {
				tvAssociatTime.setText(context.getString(R.string.acceptance_fail_get));
				failList.add("associate");
			} else {
				associate = apRelate.getAssociateTime();
				tvAssociatTime.setText(associate+"ms");
			}

			if (apRelate.getAuthenTime() <= 0) {
				tvAuthonTime.setText(context.getString(R.string.acceptance_fail_get));
				failList.add("authen");
			} else {
				authen = apRelate.getAuthenTime();
				tvAuthonTime.setText(authen+"ms");
			}

			if (apRelate.getGetkeyTime() <= 0) {
				tvGetkeyTime.setText(context.getString(R.string.acceptance_fail_get));
				failList.add("getkey");
			} else {
				getkey = apRelate.getGetkeyTime();
				tvGetkeyTime.setText(getkey + "ms");
			}

			if (apRelate.getDHCPTime() <= 0) {
				tvDHCPTime.setText(context.getString(R.string.acceptance_fail_get));
				failList.add("getdhcp");
			} else {
				dhcp = apRelate.getDHCPTime();
				tvDHCPTime.setText(dhcp + "ms");
			}

			if (apRelate.getOtherTime() <= 0) {
				tvOtherTime.setText(context.getString(R.string.acceptance_fail_get));
				failList.add("other");
			} else {
				other = apRelate.getOtherTime();
				tvOtherTime.setText(other+"ms");
			}


			int failSize = failList.size();
			// Four or more missing phases hide the whole breakdown. Exactly three keep it visible
			// and also show the notice row.
			if (failSize >= 4) {
				scanLayout.setVisibility(View.GONE);
				associateLayout.setVisibility(View.GONE);
				authenLayout.setVisibility(View.GONE);
				getkeyLayout.setVisibility(View.GONE);
				dhcpLayout.setVisibility(View.GONE);
				otherLayout.setVisibility(View.GONE);
			} else {
				scanLayout.setVisibility(View.VISIBLE);
				associateLayout.setVisibility(View.VISIBLE);
				authenLayout.setVisibility(View.VISIBLE);
				getkeyLayout.setVisibility(View.VISIBLE);
				dhcpLayout.setVisibility(View.VISIBLE);
				otherLayout.setVisibility(View.VISIBLE);
				if (failSize >= 3) {
					instructLayout.setVisibility(View.VISIBLE);
				}
			}

			Log.e("sym", "failList.size :" + failList.size());
			// With one missing phase and no error list, the missing phase is the total minus the
			// five known phases. For example, total 1000 with scan 200, associate 100, authen 150,
			// getkey 50 and dhcp 300, and other missing, gives other = 1000 - 800 = 200.
			if (failList.size() == 1 && len == 0) {
				if (NetworkStrings.equalsOrBothEmpty(failList.get(0), "scan")) {
					scan = total - associate - authen - getkey - dhcp - other;
                    tvScanTime.setText(scan+"ms");
				} else if (NetworkStrings.equalsOrBothEmpty(failList.get(0), "associate")) {
					associate = total - scan - authen - getkey - dhcp - other;
					tvAssociatTime.setText(associate+"ms");
				} else if (NetworkStrings.equalsOrBothEmpty(failList.get(0), "authen")) {
					authen = total - scan - associate - getkey - dhcp - other;
					tvAuthonTime.setText(authen+"ms");
				} else if (NetworkStrings.equalsOrBothEmpty(failList.get(0), "getkey")) {
					getkey = total - scan - associate - authen - dhcp - other;
					tvGetkeyTime.setText(getkey+"ms");
				} else if (NetworkStrings.equalsOrBothEmpty(failList.get(0), "getdhcp")) {
					dhcp = total - scan - associate - authen - getkey - other;
					tvDHCPTime.setText(dhcp+"ms");
				} else if (NetworkStrings.equalsOrBothEmpty(failList.get(0), "other")) {
					other = total - scan - associate - authen - getkey - dhcp;
					tvOtherTime.setText(other+"ms");
				}
			}
			// With every phase known and no error list, other is overwritten by the remainder, so
			// the phases add up exactly to the total. For example, total 900 with the first five
			// phases summing to 800 shows other as 100, whatever value was reported.
			if (failList.size() == 0 && len == 0) {
				other = total - scan - associate - authen - getkey - dhcp;
				tvOtherTime.setText(other+"ms");
			}
			tvRelateTime.setTextColor(color);
		}else{
            // When the test failed, the phase fields keep whatever the layout sets, and every time
            // stays 0.
            tvRelateTime.setText(context.getString(R.string.acceptance_wifi_monitor_test_time_out));
            tvRelateTime.setTextColor(ResourceUtils.getColor(R.color.check_fail_text_color));
        }

		// Runs whether or not the test succeeded. After a failed test every time is 0 and failList
		// is empty, so errorTime comes out as 0.
		if (len > 0) {

			errorLayout.setVisibility(View.VISIBLE);
			totleErrorLayout.setVisibility(View.VISIBLE);

			// Each #-separated entry is matched by marker substring to a failure-stage message.
			// The order of the checks matters, because an entry containing several markers takes
			// only the first match.
			String[] arr = errorList.split("#");
			StringBuilder res = new StringBuilder();
			// The set removes repeats: the second-connecting and second-authentication markers
			// both map to the key failure text, which then appears once. HashSet iteration does
			// not follow the order of the entries.
			HashSet<String> set = new HashSet<>(1<<4);

			for (String errorEntry:arr ) {
				if (errorEntry.contains("isFirstConnecting")) {
					set.add(context.getString(R.string.acceptance_fail_associating));
				} else if (errorEntry.contains("isSecondConnecting")) {
					set.add(context.getString(R.string.acceptance_fail_getkey));
				} else if (errorEntry.contains("isThirdConnecting")) {
					// Entries carrying this marker add no message.
					continue;
				} else if (errorEntry.contains("isFirstAuthen")) {
					set.add(context.getString(R.string.acceptance_fail_authen));
				} else if (errorEntry.contains("isSecondAuthen")) {
					set.add(context.getString(R.string.acceptance_fail_getkey));
				} else if (errorEntry.contains("isFirstObtain")) {
					set.add(context.getString(R.string.acceptance_fail_dhcp));
				} else if (errorEntry.contains("isSecondObtain")) {
					set.add(context.getString(R.string.acceptance_fail_afterdhcp));
				}
			}
			for(String iSet : set ){
				res.append(iSet).append("\n");
			}
			// With no missing phase, the error time is the part of the total that the six phases
			// do not cover. For example, total 1200 with phases summing to 1000 gives 200.
			if (failList.size() == 0) {
				totleErrorLayout.setVisibility(View.VISIBLE);
				errorTime = total - scan - associate - authen - getkey - dhcp - other;

			} else if (failList.size() == 1) {
				errorTime = apRelate.getErrorTime();
				if (NetworkStrings.equalsOrBothEmpty(failList.get(0), "scan")) {
					scan = total - associate - authen - getkey - dhcp - other - errorTime;
                    tvScanTime.setText(scan+"ms");
				} else if (NetworkStrings.equalsOrBothEmpty(failList.get(0), "associate")) {
					associate = total - scan - authen - getkey - dhcp - other - errorTime;
					tvAssociatTime.setText(associate+"ms");
				} else if (NetworkStrings.equalsOrBothEmpty(failList.get(0), "authen")) {
					authen = total - scan - associate - getkey - dhcp - other - errorTime;
					tvAuthonTime.setText(authen+"ms");
				} else if (NetworkStrings.equalsOrBothEmpty(failList.get(0), "getkey")) {
					getkey = total - scan - associate - authen - dhcp - other - errorTime;
					tvGetkeyTime.setText(getkey+"ms");
				} else if (NetworkStrings.equalsOrBothEmpty(failList.get(0), "getdhcp")) {
					dhcp = total - scan - associate - authen - getkey - other - errorTime;
					tvDHCPTime.setText(dhcp+"ms");
				} else if (NetworkStrings.equalsOrBothEmpty(failList.get(0), "other")) {
					other = total - scan - associate - authen - getkey - dhcp - errorTime;
					tvOtherTime.setText(other+"ms");
				}
			}
			// Values below 0 or above 15000 ms are shown as unavailable instead of as a number.
			if(errorTime < 0 || errorTime > 15000) {
				tvErrorTotleTime.setText(context.getString(R.string.acceptance_fail_get));
			} else {
				tvErrorTotleTime.setText(errorTime+"ms");
			}
			// Each distinct failure stage appears on its own line.
			tvErrorTime.setText(res.toString());
		}
		TextView tvTipMessage = (TextView) viewStub.findViewById(R.id.tv_tip_message);
        tvTipMessage.setText(context.getString(R.string.acceptance_wifi_monitor_ap_relate_suggest));
	}

	/**
	 * Shows whether the network is encrypted. A score below 85 shows the not-encrypted message
	 * with the failure colour and advice. A score of 85 or more shows the encrypted message,
	 * relabels the solution title as the security type and puts the capabilities string under it.
	 * A failed check shows the failure title and a connection hint.
	 */
	private void showCapabilityView() {
		View viewStub = ((ViewStub) mView.findViewById(R.id.ll_safety)).inflate();
		TextView tvSafetyMessage = (TextView) viewStub.findViewById(R.id.tv_safety_message);
		TextView tvSolutionTitle = (TextView) viewStub.findViewById(R.id.tv_solution_title);
		TextView tvSolution = (TextView) viewStub.findViewById(R.id.tv_solution);

		if (wifiMonitorResult.getSafety().isSuccess()) {
			int color;
			if (wifiMonitorResult.getSafety().getScore() < 85) {
				color = ResourceUtils.getColor(R.color.check_fail_text_color);
				tvSafetyMessage.setText(context.getString(R.string.acceptance_ac_hasnot_encrypt));
                tvSolution.setText(context.getString(R.string.acceptance_wifi_monitor_safety_bad_suggest));
			}else {
				String capabilities = wifiMonitorResult.getSafety().getCapabilities();
				color = ResourceUtils.getColor(R.color.green_accept);
				tvSafetyMessage.setText(context.getString(R.string.acceptance_ac_hasencrypt));
				tvSolutionTitle.setText(context.getString(R.string.acceptance_wifi_monitor_safety_type));
				tvSolution.setText(capabilities);
			}
			tvSafetyMessage.setTextColor(color);
		} else {
            tvSafetyMessage.setText(context.getString(R.string.acceptance_speed_fail_title));
            tvSafetyMessage.setTextColor(ResourceUtils.getColor(R.color.check_fail_text_color));
            tvSolution.setText(context.getString(R.string.acceptance_wifi_monitor_check_connect));
		}
	}
}
