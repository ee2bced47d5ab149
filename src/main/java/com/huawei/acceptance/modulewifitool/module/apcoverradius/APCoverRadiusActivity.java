/*
 * Estimates Wi-Fi coverage with a log-distance path loss model: from two of transmit power, target
 * received level and distance, it solves for the third. At start it parses the radius.json asset
 * into three JSON arrays (AP types, antennas and power limits) and indexes the AP types by scene,
 * with their antenna lists and AP ids. Choosing a scene picks a default AP type, which fills the
 * antenna and band spinners. Choosing a band or an antenna then sets the shared fields
 * currentAntennaId, frequencyKey and the power limits. The calculate button reads that state plus
 * the text fields and writes the result to the result views, and for received level also a quality
 * label.
 */
package com.huawei.acceptance.modulewifitool.module.apcoverradius;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.huawei.acceptance.modulewifitool.R;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.FileLogger;
import unnamed.NumberParser;
import unnamed.ToastUtil2;
import unnamed.DensityUtil;

/**
 * Serves as the listener for its own buttons, the mode radio group and the scene, frequency and
 * strength spinners, so each handler branches on the view id.
 */
public class APCoverRadiusActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Mode codes that onCheckedChanged stores in workMode: 0 solves distance, 1 solves received
     * level and 2 solves required transmit power; calculate dispatches on them.
     */
    private static final int[] modeCodes = new int[]{0, 1, 2};
    /**
     * Received-level thresholds in dBm: at or above entry 0 is rated excellent, at or above entry
     * 1 good, and lower is poor. Entry 2 is also the floor below which calculateStrength prints a
     * message instead of the number.
     */
    private static final double[] strengthLevels = new double[]{-65, -75, -80};
    // Path loss model: constant term and log-distance exponents per scene/band
    private static final double[] pathLossConstants = new double[]{46, 53, 55, 43, 33};
    /**
     * Index 0 is the indoor 2.4 GHz distance slope and 1 the slope shared by indoor 5 and 6 GHz.
     * Index 2 is the outdoor and backhaul slope on distance in kilometres, and 3 the coefficient
     * on log10 of the frequency value in those two models.
     */
    private static final double[] pathLossExponents = new double[]{25, 30, 26, 20};
    /**
     * Default AP type names set on a scene change: entry 0 for indoor, entry 1 for outdoor and
     * backhaul. They are keys into antennasByApType and apIdsByType, so they must appear in the
     * asset's aptype array.
     */
    private static final String[] antennaModels = new String[]{"AirEngine8771-X1T", "AirEngine8760R-X1E"};
    private static final FileLogger logger = FileLogger.getInstance();
    /**
     * AP type names offered by the search dialog. After a scene is chosen, this field refers to
     * indoorApTypes or outdoorApTypes itself rather than a copy.
     */
    private List<String> apTypeNames;
    private JSONArray apTypeArray;
    /**
     * Rows of the asset's power array, matched on both antenna id and AP id to give the transmit
     * power limits.
     */
    private JSONArray powerTable;
    private JSONArray antennaArray;
    /**
     * AP type loaded by the last scene change; it is used as the key for its AP id.
     */
    private String currentApType;
    /**
     * Id of the antenna whose gain calculate looks up and whose power row setPowerFromTable reads;
     * when several antennas match a selection, the last one scanned wins.
     */
    private String currentAntennaId;
    /**
     * AP id paired with currentAntennaId when searching the power table.
     */
    private String currentApId;
    private JSONObject rootObject;
    private EditText radiusEdit;
    private EditText powerEdit;
    private ImageView backView;
    private Button calculateButton;
    private EditText searchEditText;
    private ListView apTypeList;
    private RadioGroup workModeGroup;
    private TextView resultText;
    private TextView apModeLabel;
    private TextView antennaModeLabel;
    private TextView resultColorView;
    private View powerLayout;
    private View strengthLayout;
    private View radiusLayout;
    private View antennaVisibleLayout;
    private View apVisibleLayout;
    private TextView apStyleView;
    private TextView apStyleTwoView;
    private Spinner sceneSpinner;
    private Spinner antennaStyleSpinner;
    private Spinner frequencySpinner;
    private Spinner antennaStyleTwo;
    private Spinner strengthSpinner;
    private ArrayAdapter<String> searchAdapter;
    private List<String> indoorApTypes;
    private List<String> outdoorApTypes;
    private List<String> filteredApTypes;
    /**
     * Antenna JSON objects per AP type name, resolved once from each entry's ids list; a repeated
     * AP type name keeps only the last entry's list.
     */
    private HashMap<String, List<JSONObject>> antennasByApType;
    /**
     * AP id per AP type name, filled alongside antennasByApType.
     */
    private HashMap<String, String> apIdsByType;
    /**
     * Antennas of the current AP type, limited to 5 GHz in backhaul mode unless
     * populateFrequencies reloads the full list; the frequency spinner handler searches this list.
     */
    private List<Antenna> antennas;
    private int workMode = 0;
    /**
     * True when the current AP type has at most three antenna entries. In that case the frequency
     * spinner picks a single antenna per band instead of rebuilding the antenna spinner.
     */
    private boolean singleBand = false;
    /**
     * Set to 1 in the backhaul scene. Antennas and bands are then limited to 5 GHz, and
     * antennaGain keeps the value chosen in the second antenna spinner.
     */
    private int backhaulFlag = 0;
    /**
     * Which field the search dialog fills: 0 is the main AP type, 1 the second (backhaul) AP type.
     */
    private int searchTarget = 0;
    /**
     * Band of the current selection, as the asset's frequency string in MHz. The solvers branch on
     * it and parse it for the outdoor frequency term.
     */
    private String frequencyKey = "5000.00";
    /**
     * Transmit power bounds used by validateInput. setPowerFromTable replaces them with the
     * selected antenna's row; -4 and 30 apply until then.
     */
    private Double minPower = -4D;
    private Double maxPower = 30D;
    /**
     * Extra gain added to every link budget: 1 outside backhaul, otherwise the gain of the model
     * chosen in the second antenna spinner.
     */
    private Double antennaGain = 1D;
    /**
     * Double.MIN_VALUE is the smallest positive double, so a distance of 0 fails validation and
     * log10 never receives zero.
     */
    private final Double minRadius = Double.MIN_VALUE;
    private final Double maxRadius = 999999D;
    /**
     * Target received level in dBm as chosen in the strength spinner; it is parsed when power or
     * distance is solved.
     */
    private String selectedStrength = "-65";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apcoverradius);
        initView();
        // Index 3 of the strength options is -65, matching the selectedStrength default. This call
        // must follow initView, which installs the spinner's adapter.
        strengthSpinner.setSelection(3);
        try {
            // The asset is parsed into the three arrays before loadApTypes runs, because
            // loadApTypes resolves antenna ids against antennaArray.
            rootObject = new JSONObject(readAssetJson(this, "radius.json"));
            apTypeArray = rootObject.getJSONArray("aptype");
            antennaArray = rootObject.getJSONArray("antennas");
            powerTable = rootObject.getJSONArray("power");
            antennasByApType = new HashMap<>();
            apIdsByType = new HashMap<>();
            loadApTypes();
        } catch (JSONException e) {
            // The failure is only logged and the screen still opens.
            logger.log("error", "loadJSONObject fail");
        }
        // Both search buttons open the same AP-type dialog; onClick records which one was pressed
        // through searchTarget.
        Button searchApTypeButton = findViewById(R.id.button_search);
        searchApTypeButton.setOnClickListener(this);
        Button searchApTypeTwo = findViewById(R.id.button_search_two);
        searchApTypeTwo.setOnClickListener(this);
    }

    /**
     * Binds the view fields and registers this activity as listener for clicks, the work-mode
     * radio group and the scene, strength and frequency spinners. The antenna spinners get their
     * own listeners when they are filled.
     */
    private void initView() {
        // Strength choices in dBm. applyApTypeSelection selects index 3 (-65) for indoor and index
        // 4 (-70) for outdoor and backhaul.
        String[] strengthOptions = new String[]{"-40", "-50", "-60", "-65", "-70", "-75", "-80"};
        workModeGroup = findViewById(R.id.work_module);
        powerLayout = findViewById(R.id.layout_power);
        strengthLayout = findViewById(R.id.layout_strength);
        radiusLayout = findViewById(R.id.layout_radius);
        antennaVisibleLayout = findViewById(R.id.antenna_visible);
        apVisibleLayout = findViewById(R.id.ap_visible);
        backView = findViewById(R.id.iv_back);
        calculateButton = findViewById(R.id.txt_calculate);
        sceneSpinner = findViewById(R.id.radio_scene);
        apStyleView = findViewById(R.id.ap_style);
        antennaStyleSpinner = findViewById(R.id.antenna_style);
        frequencySpinner = findViewById(R.id.frequency);
        apStyleTwoView = findViewById(R.id.ap_style_two);
        antennaStyleTwo = findViewById(R.id.antenna_style_two);
        powerEdit = findViewById(R.id.power_title);
        strengthSpinner = findViewById(R.id.strength_title);
        radiusEdit = findViewById(R.id.radius_title);
        resultText = findViewById(R.id.txt_result);
        apModeLabel = findViewById(R.id.ap_mo);
        antennaModeLabel = findViewById(R.id.an_mo);
        resultColorView = findViewById(R.id.txt_color);
        workModeGroup.setOnCheckedChangeListener(this);
        backView.setOnClickListener(this);
        calculateButton.setOnClickListener(this);
        sceneSpinner.setOnItemSelectedListener(this);
        strengthSpinner.setOnItemSelectedListener(this);
        frequencySpinner.setOnItemSelectedListener(this);
        ArrayAdapter<String> strengthAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, strengthOptions);
        strengthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        strengthSpinner.setAdapter(strengthAdapter);
    }

    /**
     * Reads a whole asset as UTF-8 text, sizing the buffer from available() and reading once. A
     * short read or any IOException is logged and returns null.
     */
    private String readAssetJson(Context context, String fileName) {
        try (InputStream inputStream = context.getAssets().open(fileName)) {
            int length = inputStream.available();
            byte[] buffer = new byte[length];
            int bytesRead = inputStream.read(buffer);
            // A single read may return fewer bytes than requested, so a short read is treated as a
            // failure rather than returning truncated JSON.
            if (bytesRead != length) {
                throw new IOException("Could not read the entire file: " + fileName);
            }
            return new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException ex) {
            logger.log("error", "loadJSONFromAsset fail");
            return null;
        }
    }

    /**
     * Splits AP types by scene code: codes 1 and 4 go to the indoor list and to the initial
     * apTypeNames, and every other code goes to the outdoor list. Each entry's ids string is split
     * on commas or semicolons and resolved to antenna objects. For example, ids "a1,a2;a3" yields
     * the antennas whose id is a1, a2 or a3.
     */
    private void loadApTypes() throws JSONException {
        apTypeNames = new ArrayList<>();
        indoorApTypes = new ArrayList<>();
        outdoorApTypes = new ArrayList<>();
        for (int j = 0; j < apTypeArray.length(); j++) {
            JSONObject mo = apTypeArray.getJSONObject(j);
            String type = mo.getString("aptype");
            String scene = mo.getString("scene");
            String apid = mo.getString("apid");
            if (scene.equals("1") || scene.equals("4")) {
                apTypeNames.add(type);
                indoorApTypes.add(type);
            } else {
                outdoorApTypes.add(type);
            }
            List<JSONObject> apAntennas = findAntennasByIds(Arrays.asList(mo.getString("ids").split("[,;]")));
            antennasByApType.put(type, apAntennas);
            apIdsByType.put(type, apid);
        }
    }

    /**
     * Opens a searchable list of the current scene's AP types. filteredApTypes is both the
     * adapter's backing list and the list filterApTypeList rewrites, so a filter only needs
     * notifyDataSetChanged. Tapping an item goes to onApTypeSelected, and a touch on the outer
     * layout closes the dialog.
     */
    private void showApTypeDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.select_aptype_layout, null);
        filteredApTypes = new ArrayList<>(apTypeNames);
        searchEditText = dialogView.findViewById(R.id.edt_search);
        apTypeList = dialogView.findViewById(R.id.country_list);
        RelativeLayout dialogLayout = dialogView.findViewById(R.id.relative_layout);
        searchAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, filteredApTypes);
        apTypeList.setAdapter(searchAdapter);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Filtering runs on every keystroke, always against the full apTypeNames list.
                filterApTypeList(charSequence.toString(), searchAdapter);
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        });
        AlertDialog alertDialog = new AlertDialog.Builder(this).setView(dialogView).create();
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        apTypeList.setOnItemClickListener((parent, view, position, id) -> onApTypeSelected(alertDialog, parent, view, position, id));
        dialogLayout.setOnTouchListener((view, event) -> dismissOnTouch(alertDialog, view, event));
        alertDialog.show();
    }

    @Override
    public void onClick(View view) {
        int resid = view.getId();
        if (resid == R.id.iv_back) {
            finish();
        } else if (resid == R.id.txt_calculate) {
            // The keyboard is hidden after calculating, using the button's window token; the null
            // check skips hiding when no input service is returned.
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            calculate();
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } else if (resid == R.id.button_search) {
            searchTarget = 0;
            showApTypeDialog();
        } else if (resid == R.id.button_search_two) {
            searchTarget = 1;
            showApTypeDialog();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        int resid = adapterView.getId();
        if (resid == R.id.radio_scene) {
            String item = (String) adapterView.getItemAtPosition(position);
            resultText.setText("");
            // The scene item is compared with localized string resources, so the spinner entries
            // must use exactly those strings.
            if (getString(R.string.indoor).equals(item)) {
                apTypeNames = indoorApTypes;
                apModeLabel.setText(R.string.aptype);
                antennaModeLabel.setText(R.string.antennas_type);
                // Indoor and outdoor reset to their default AP type with backhaul off and hide the
                // second AP and antenna rows.
                currentApType = antennaModels[0];
                applyApTypeSelection(3, 0);
                antennaVisibleLayout.setVisibility(View.GONE);
                apVisibleLayout.setVisibility(View.GONE);
            } else if (getString(R.string.outdoor).equals(item)) {
                apTypeNames = outdoorApTypes;
                apModeLabel.setText(R.string.aptype);
                antennaModeLabel.setText(R.string.antennas_type);
                currentApType = antennaModels[1];
                applyApTypeSelection(4, 0);
                antennaVisibleLayout.setVisibility(View.GONE);
                apVisibleLayout.setVisibility(View.GONE);
            } else if (getString(R.string.Backhaul).equals(item)) {
                apTypeNames = outdoorApTypes;
                apModeLabel.setText(R.string.apsend);
                antennaModeLabel.setText(R.string.antennas_tx);
                currentApType = antennaModels[1];
                applyApTypeSelection(4, 1);
                apStyleTwoView.setText(currentApType);
                populateBackhaulAntennas(currentApType);
                antennaVisibleLayout.setVisibility(View.VISIBLE);
                apVisibleLayout.setVisibility(View.VISIBLE);
            }
        } else if (resid == R.id.frequency) {
            resultText.setText("");
            resultColorView.setText("");
            // With several antennas per band, the band choice rebuilds the antenna spinner; with
            // one antenna per band, it selects that antenna directly.
            if (!singleBand) {
                populateAntennasByBand((String) adapterView.getItemAtPosition(position), antennas);
            } else if (singleBand) {
                selectAntennaByBand((String) adapterView.getItemAtPosition(position), antennas);
            }
        } else if (resid == R.id.strength_title) {
            selectedStrength = (String) adapterView.getItemAtPosition(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {}

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        resultText.setText("");
        if (checkedId == R.id.radius) {
            workMode = modeCodes[0];
            resultColorView.setText("");
            powerLayout.setVisibility(View.VISIBLE);
            strengthLayout.setVisibility(View.VISIBLE);
            radiusLayout.setVisibility(View.GONE);
        } else if (checkedId == R.id.field_strength) {
            workMode = modeCodes[1];
            powerLayout.setVisibility(View.VISIBLE);
            strengthLayout.setVisibility(View.GONE);
            radiusLayout.setVisibility(View.VISIBLE);
        } else if (checkedId == R.id.radius_power) {
            workMode = modeCodes[2];
            resultColorView.setText("");
            powerLayout.setVisibility(View.GONE);
            strengthLayout.setVisibility(View.VISIBLE);
            radiusLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds filteredApTypes in place from the apTypeNames entries that contain the keyword,
     * ignoring case. For example, "x1" keeps every name containing X1 or x1, and empty text
     * restores the whole list.
     */
    private void filterApTypeList(String keyword, ArrayAdapter<String> adapter) {
        filteredApTypes.clear();
        if (keyword.isEmpty()) {
            filteredApTypes.addAll(apTypeNames);
        } else {
            String lowerKeyword = keyword.toLowerCase(Locale.ENGLISH);
            List<String> filtered = apTypeNames.stream()
                    .filter(name -> containsIgnoreCase(lowerKeyword, name))
                    .collect(Collectors.toList());
            filteredApTypes.addAll(filtered);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * For the main field, stores the AP type's id and reloads its antennas and bands, leaving
     * backhaulFlag as the scene set it. For the second field, only the backhaul antenna spinner is
     * reloaded, which affects antennaGain alone. A name missing from antennasByApType keeps the
     * dialog open and puts an error on the search box.
     */
    private void onApTypeSelected(AlertDialog alertDialog, AdapterView<?> parent, View view, int position, long id) {
        String selectedApType = (String) parent.getItemAtPosition(position);
        if (antennasByApType.containsKey(selectedApType) && searchTarget == 0) {
            currentApId = apIdsByType.get(selectedApType);
            populateApTypeAntennas(selectedApType);
            apStyleView.setText(selectedApType);
            alertDialog.dismiss();
        } else if (antennasByApType.containsKey(selectedApType) && searchTarget == 1) {
            apStyleTwoView.setText(selectedApType);
            populateBackhaulAntennas(selectedApType);
            alertDialog.dismiss();
        } else {
            searchEditText.setError("AP Type not found");
        }
    }

    /**
     * backhaulFlag must be set before populateApTypeAntennas, which reads it to drop non-5 GHz
     * antennas. Outside backhaul, antennaGain returns to 1; in backhaul it keeps its value until
     * the second antenna spinner sets it.
     */
    private void applyApTypeSelection(int strengthIndex, int backhaul) {
        currentApId = apIdsByType.get(currentApType);
        backhaulFlag = backhaul;
        populateApTypeAntennas(currentApType);
        apStyleView.setText(currentApType);
        strengthSpinner.setSelection(strengthIndex);
        if (backhaul == 0) {
            antennaGain = 1D;
        }
    }

    /**
     * Converts the AP type's antenna JSON into Antenna objects with Gson. It then fills the
     * antenna spinner with the distinct model names and the frequency spinner with the bands
     * found, selecting the last band. In backhaul mode only 5000.00 antennas are kept.
     */
    private void populateApTypeAntennas(String apType) {
        ArrayAdapter<String> antennaModelAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item);
        antennaModelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ArrayAdapter<String> freqAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item);
        freqAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        List<JSONObject> jsonAntennas = antennasByApType.get(apType);
        List<Antenna> antennaList = new ArrayList<>();
        for (JSONObject json : jsonAntennas) {
            String jsonStr = json.toString();
            Gson gson = new Gson();
            Antenna antenna = gson.fromJson(jsonStr, Antenna.class);
            if (antenna != null) {
                antennaList.add(antenna);
            }
        }
        List<String> addedModels = new ArrayList<>();
        List<String> frequencies = new ArrayList<>();
        Set<String> bands = new HashSet<>();
        antennas = new ArrayList<>();
        for (Antenna antenna : antennaList) {
            String model = antenna.getName();
            String freq = antenna.getFrequency();
            // Each frequency is recorded before the backhaul filter, so isSingleFrequency counts
            // all of the AP type's antennas.
            frequencies.add(freq);
            if (backhaulFlag == 1 && !freq.equals("5000.00")) {
                continue;
            }
            collectBands(freq, bands);
            antennas.add(antenna);
            if (!addedModels.contains(model)) {
                antennaModelAdapter.add(model);
            }
            addedModels.add(model);
        }
        // With at most three entries, the model spinner is disabled and populateFrequencies
        // reloads antennas with the full list, pointing currentAntennaId at the last one. Its
        // frequency adapter is replaced a few lines below.
        singleBand = isSingleFrequency(frequencies);
        if (singleBand) {
            antennaStyleSpinner.setEnabled(false);
            populateFrequencies(antennaList);
        } else if (!singleBand) {
            antennaStyleSpinner.setEnabled(true);
        }
        // bands is a HashSet, so the spinner order follows hashing rather than asset order, and
        // setSelection picks whichever band ends up last.
        for (String band : bands) {
            freqAdapter.add(band);
        }
        antennaStyleSpinner.setAdapter(antennaModelAdapter);
        frequencySpinner.setAdapter(freqAdapter);
        frequencySpinner.setSelection(freqAdapter.getCount() - 1);
    }

    /**
     * Maps a band label to frequencyKey and a name suffix, then lists each model whose name
     * contains that suffix and whose frequency equals the key. For example, "2.4GHz" sets
     * "2400.00" and "2.4G", so a 2400.00 model whose name lacks 2.4G is left out. An unknown label
     * keeps the old frequencyKey and uses an empty suffix, which every name contains.
     */
    private void populateAntennasByBand(String selectedBand, List<Antenna> antennaList) {
        String bandSuffix = "";
        ArrayAdapter<String> antennaModelAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item);
        antennaModelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        List<String> addedModels = new ArrayList<>();
        List<Antenna> filteredAntennas = new ArrayList<>();
        if ("2.4GHz".equals(selectedBand)) {
            frequencyKey = "2400.00";
            bandSuffix = "2.4G";
        } else if ("5GHz".equals(selectedBand)) {
            frequencyKey = "5000.00";
            bandSuffix = "5G";
        } else if ("6GHz".equals(selectedBand)) {
            frequencyKey = "6000.00";
            bandSuffix = "6G";
        }
        for (Antenna antenna : antennaList) {
            String model = antenna.getName();
            String freq = antenna.getFrequency();
            if (model.contains(bandSuffix) && !addedModels.contains(model) && frequencyKey.equals(freq)) {
                antennaModelAdapter.add(model);
                filteredAntennas.add(antenna);
                addedModels.add(model);
            }
        }
        // Choosing a model runs selectAntennaByName on this filtered list, which updates
        // currentAntennaId and the power limits.
        List<Antenna> finalFilteredAntennas = filteredAntennas;
        antennaStyleSpinner.setAdapter(antennaModelAdapter);
        antennaStyleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedModel = (String) parent.getItemAtPosition(position);
                selectAntennaFromSpinner(selectedModel, finalFilteredAntennas);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {}
        });
    }

    /**
     * Lists the distinct 5000.00 models of the given AP type in the second antenna spinner and
     * maps each to the gain of its first 5 GHz entry. Picking a model parses that gain into
     * antennaGain; currentAntennaId is left unchanged, so the second AP contributes only gain.
     */
    private void populateBackhaulAntennas(String selectedApType) {
        ArrayAdapter<String> antennaModelAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item);
        antennaModelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        List<JSONObject> jsonAntennas = antennasByApType.get(selectedApType);
        List<Antenna> antennaList = new ArrayList<>();
        for (JSONObject json : jsonAntennas) {
            String jsonStr = json.toString();
            Gson gson = new Gson();
            Antenna antenna = gson.fromJson(jsonStr, Antenna.class);
            if (antenna != null) {
                antennaList.add(antenna);
            }
        }
        List<String> addedModels = new ArrayList<>();
        HashMap<String, String> modelGainMap = new HashMap<>();
        for (Antenna antenna : antennaList) {
            String model = antenna.getName();
            String freq = antenna.getFrequency();
            String gain = antenna.getGain();
            if (freq.equals("5000.00")) {
                if (!addedModels.contains(model)) {
                    antennaModelAdapter.add(model);
                    modelGainMap.put(model, gain);
                }
                addedModels.add(model);
            }
        }
        antennaStyleTwo.setAdapter(antennaModelAdapter);
        antennaStyleTwo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedModel = (String) parent.getItemAtPosition(position);
                String gainStr = modelGainMap.get(selectedModel);
                // The gain is stored in the asset as text, and parseDouble throws if it is not
                // numeric.
                Double gainValue = Double.parseDouble(gainStr);
                applyAntennaGain(gainValue);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {}
        });
    }

    /**
     * Reloads antennas with every antenna of the AP type, including those the backhaul filter
     * dropped, and leaves currentAntennaId at the last one. Bands follow the same rule as
     * collectBands.
     */
    private void populateFrequencies(List<Antenna> antennaList) {
        ArrayAdapter<String> freqAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item);
        freqAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Set<String> bands = new HashSet<>();
        antennas = new ArrayList<>();
        for (Antenna antenna : antennaList) {
            String freq = antenna.getFrequency();
            currentAntennaId = antenna.getId();
            antennas.add(antenna);
            if ("2400.00".equals(freq)) {
                if (backhaulFlag == 0) {
                    bands.add("2.4GHz");
                }
            } else if ("5000.00".equals(freq)) {
                bands.add("5GHz");
            } else if ("6000.00".equals(freq)) {
                if (backhaulFlag == 0) {
                    bands.add("6GHz");
                }
            }
        }
        for (String band : bands) {
            freqAdapter.add(band);
        }
        frequencySpinner.setAdapter(freqAdapter);
        frequencySpinner.setSelection(freqAdapter.getCount() - 1);
    }

    /**
     * Shows only the given model in the antenna spinner; used in single-band mode, where that
     * spinner is disabled.
     */
    private void populateAntennaSpinner(String selectedModel) {
        ArrayAdapter<String> antennaModelAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item);
        antennaStyleSpinner.setAdapter(null);
        antennaModelAdapter.add(selectedModel);
        antennaStyleSpinner.setAdapter(antennaModelAdapter);
    }

    /**
     * Sets frequencyKey from the band label while iterating. Each antenna on that frequency is
     * made current, its power limits are loaded and its model is shown, so the last match wins.
     * With no matching antenna, currentAntennaId stays as it was.
     */
    private void selectAntennaByBand(String selectedBand, List<Antenna> antennaList) {
        resultText.setText("");
        for (Antenna antenna : antennaList) {
            String antennaId = antenna.getId();
            String freq = antenna.getFrequency();
            String model = antenna.getName();
            if ("2.4GHz".equals(selectedBand)) {
                frequencyKey = "2400.00";
                if ("2400.00".equals(freq)) {
                    currentAntennaId = antennaId;
                    setPowerFromTable();
                    populateAntennaSpinner(model);
                }
            } else if ("5GHz".equals(selectedBand)) {
                frequencyKey = "5000.00";
                if ("5000.00".equals(freq)) {
                    currentAntennaId = antennaId;
                    setPowerFromTable();
                    populateAntennaSpinner(model);
                }
            } else if ("6GHz".equals(selectedBand)) {
                frequencyKey = "6000.00";
                if ("6000.00".equals(freq)) {
                    currentAntennaId = antennaId;
                    setPowerFromTable();
                    populateAntennaSpinner(model);
                }
            }
        }
    }

    /**
     * Makes the antenna with the chosen model current and loads its power limits. If model names
     * repeat, the last match wins, and the power table is read once per match.
     */
    private void selectAntennaByName(String selectedModel, List<Antenna> antennaList) {
        resultText.setText("");
        for (Antenna antenna : antennaList) {
            String antennaId = antenna.getId();
            String model = antenna.getName();
            if (selectedModel.equals(model)) {
                currentAntennaId = antennaId;
                setPowerFromTable();
            }
        }
    }

    /**
     * Looks up the current antenna's gain in antennaArray by id, using 1.0 when no id matches,
     * then runs the solver for workMode. frequencyKey is parsed to a number such as 5000.0 for the
     * outdoor frequency term.
     */
    private void calculate() {
        double freq = Double.parseDouble(frequencyKey);
        double gain = 1.0D;
        try {
            for (int j = 0; j < antennaArray.length(); j++) {
                JSONObject mo = antennaArray.getJSONObject(j);
                String id = mo.getString("id");
                if (id.equals(currentAntennaId)) {
                    gain = mo.getDouble("gain");
                    break;
                }
            }
            if (workMode == modeCodes[0]) {
                calculatePower(freq, gain);
            } else if (workMode == modeCodes[1]) {
                calculateStrength(freq, gain);
            } else if (workMode == modeCodes[2]) {
                calculateRadius(freq, gain);
            }
        } catch (JSONException e) {
            logger.log("error", "calculateSelect fail");
        }
    }

    /**
     * Solves for distance in metres from power P, antenna gain G, target level S and antennaGain
     * Gr. Indoors d = 10^((P+G-S-C+Gr)/n). For 2.4 GHz with P=20, G=3, S=-65 and Gr=1, that gives
     * (20+3+65-46+1)/25 = 1.72, about 52.48 m.
     */
    private void calculatePower(double freq, double gain) {
        double powerValue;
        String scene = sceneSpinner.getSelectedItem().toString();
        String powerText = powerEdit.getText().toString().trim();
        // The field's error popup is cleared and a toast is shown instead; validateInput has
        // already shown or removed the warning icon.
        if (!validateInput(powerText, powerEdit, minPower, maxPower)) {
            powerEdit.setError(null);
            ToastUtil2.getInstance().showToast(this, R.string.powerValueIncorrect);
        } else {
            double input = Double.parseDouble(powerText);
            double targetFieldStrength = Double.parseDouble(selectedStrength);
            if (getString(R.string.indoor).equals(scene) && "2400.00".equals(frequencyKey)) {
                powerValue = Math.pow(10.0D, (input + gain - targetFieldStrength - pathLossConstants[0] + antennaGain) / pathLossExponents[0]);
            } else if (getString(R.string.indoor).equals(scene) && "5000.00".equals(frequencyKey)) {
                powerValue = Math.pow(10.0D, (input + gain - targetFieldStrength - pathLossConstants[1] + antennaGain) / pathLossExponents[1]);
            } else if (getString(R.string.indoor).equals(scene) && "6000.00".equals(frequencyKey)) {
                // Indoor 6 GHz uses its own constant but the 5 GHz slope.
                powerValue = Math.pow(10.0D, (input + gain - targetFieldStrength - pathLossConstants[2] + antennaGain) / pathLossExponents[1]);
            } else if (getString(R.string.outdoor).equals(scene) && ("5000.00".equals(frequencyKey) || "2400.00".equals(frequencyKey))) {
                // Outdoor model works in kilometres
                powerValue = Math.pow(10.0D, ((input + gain - targetFieldStrength + antennaGain - pathLossConstants[3]) - pathLossExponents[3] * Math.log10(freq)) / pathLossExponents[2]) * 1000.0D;
            } else if (getString(R.string.Backhaul).equals(scene) && "5000.00".equals(frequencyKey)) {
                // Backhaul differs from outdoor only in its constant. With P=20, G=10, S=-70 and
                // Gr=1 at 5000 MHz: (20+10+70+1-33) - 20*log10(5000) ≈ 68 - 73.98 = -5.98, and /26
                // ≈ -0.230. Then 10^-0.230 ≈ 0.589 km, shown as about 589 m.
                powerValue = Math.pow(10.0D, ((input + gain - targetFieldStrength + antennaGain - pathLossConstants[4]) - pathLossExponents[3] * Math.log10(freq)) / pathLossExponents[2]) * 1000.0D;
            } else {
                // Scene and band pairs outside the model, such as outdoor 6 GHz or backhaul 2.4
                // GHz, show the error text.
                resultText.setText(getString(R.string.cauError));
                return;
            }
            resultText.setText(String.format(" %.2f m", powerValue));
        }
    }

    /**
     * Predicts received level as P + G - L(d) + Gr. Indoors L(d) = C + n*log10(d) with d in
     * metres; outdoors it is C + 26*log10(d/1000) + 20*log10(f). For indoor 5 GHz with P=20, G=3,
     * d=10 and Gr=1: 20+3-(53+30)+1 = -59 dBm, rated excellent.
     */
    private void calculateStrength(double freq, double gain) {
        double radius;
        // Power is read from the power field and checked against the selected antenna's limits
        // before the distance is checked.
        String radiusText = powerEdit.getText().toString().trim();
        if (!validateInput(radiusText, powerEdit, minPower, maxPower)) {
            powerEdit.setError(null);
            ToastUtil2.getInstance().showToast(this, R.string.powerValueIncorrect);
        } else {
            double input = Double.parseDouble(radiusText);
            String radiusStr = radiusEdit.getText().toString().trim();
            if (!validateInput(radiusStr, radiusEdit, minRadius, maxRadius)) {
                radiusEdit.setError(null);
                ToastUtil2.getInstance().showToast(this, R.string.radiusError);
            } else {
                double radiusInput = Double.parseDouble(radiusStr);
                String scene = sceneSpinner.getSelectedItem().toString();
                if (getString(R.string.indoor).equals(scene) && "2400.00".equals(frequencyKey)) {
                    radius = input + gain - (pathLossConstants[0] + pathLossExponents[0] * Math.log10(radiusInput)) + antennaGain;
                } else if (getString(R.string.indoor).equals(scene) && "5000.00".equals(frequencyKey)) {
                    radius = input + gain - (pathLossConstants[1] + pathLossExponents[1] * Math.log10(radiusInput)) + antennaGain;
                } else if (getString(R.string.indoor).equals(scene) && "6000.00".equals(frequencyKey)) {
                    radius = input + gain - (pathLossConstants[2] + pathLossExponents[1] * Math.log10(radiusInput)) + antennaGain;
                } else if (getString(R.string.outdoor).equals(scene) && ("5000.00".equals(frequencyKey) || "2400.00".equals(frequencyKey))) {
                    radius = input + gain - (pathLossConstants[3] + pathLossExponents[2] * Math.log10(radiusInput / 1000.0D) + pathLossExponents[3] * Math.log10(freq)) + antennaGain;
                } else if (getString(R.string.Backhaul).equals(scene) && "5000.00".equals(frequencyKey)) {
                    radius = input + gain - (pathLossConstants[4] + pathLossExponents[2] * Math.log10(radiusInput / 1000.0D) + pathLossExponents[3] * Math.log10(freq)) + antennaGain;
                } else {
                    resultText.setText(getString(R.string.cauError));
                    return;
                }
                // Below -80 dBm the text reports the floor instead of the value, but the quality
                // label is still set, to poor.
                if (radius < strengthLevels[2]) {
                    String belowLowestText = String.format(Locale.ROOT, getString(R.string.strength_re) + strengthLevels[2]);
                    resultText.setText(belowLowestText);
                } else {
                    resultText.setText(String.format(" %.2f dBm", radius));
                }
                String colorText = strengthLevelText(radius);
                resultColorView.setText(colorText);
            }
        }
    }

    /**
     * Solves for the transmit power that gives the target level at the entered distance: P = S - G
     * + L(d) - Gr, with the same loss as calculateStrength. For indoor 2.4 GHz with S=-65, G=3,
     * d=10 m and Gr=1: -65-3+(46+25)-1 = 2 dBm. The result is rounded to whole dBm.
     */
    private void calculateRadius(double freq, double gain) {
        double radius;
        String scene = sceneSpinner.getSelectedItem().toString();
        String radiusText = radiusEdit.getText().toString().trim();
        if (!validateInput(radiusText, radiusEdit, minRadius, maxRadius)) {
            radiusEdit.setError(null);
            ToastUtil2.getInstance().showToast(this, R.string.radiusError);
        } else {
            double input = Double.parseDouble(radiusText);
            double targetFieldStrength = Double.parseDouble(selectedStrength);
            if (getString(R.string.indoor).equals(scene) && "2400.00".equals(frequencyKey)) {
                radius = targetFieldStrength - gain + (pathLossConstants[0] + pathLossExponents[0] * Math.log10(input)) - antennaGain;
            } else if (getString(R.string.indoor).equals(scene) && "5000.00".equals(frequencyKey)) {
                radius = targetFieldStrength - gain + (pathLossConstants[1] + pathLossExponents[1] * Math.log10(input)) - antennaGain;
            } else if (getString(R.string.indoor).equals(scene) && "6000.00".equals(frequencyKey)) {
                radius = targetFieldStrength - gain + (pathLossConstants[2] + pathLossExponents[1] * Math.log10(input)) - antennaGain;
            } else if (getString(R.string.outdoor).equals(scene) && ("5000.00".equals(frequencyKey) || "2400.00".equals(frequencyKey))) {
                radius = targetFieldStrength - gain + (pathLossConstants[3] + pathLossExponents[2] * Math.log10(input / 1000.0D) + pathLossExponents[3] * Math.log10(freq)) - antennaGain;
            } else if (getString(R.string.Backhaul).equals(scene) && "5000.00".equals(frequencyKey)) {
                radius = targetFieldStrength - gain + (pathLossConstants[4] + pathLossExponents[2] * Math.log10(input / 1000.0D) + pathLossExponents[3] * Math.log10(freq)) - antennaGain;
            } else {
                resultText.setText(getString(R.string.cauError));
                return;
            }
            resultText.setText(String.format(" %.0f dBm", radius));
        }
    }

    /**
     * Rates a level against strengthLevels and, as a side effect, colours resultColorView: -70 is
     * good in orange and -76 is poor in red. The last branch covers every other number, so only
     * NaN returns empty text.
     */
    private String strengthLevelText(double strength) {
        String levelText = "";
        if (strength >= strengthLevels[0]) {
            levelText = getString(R.string.stateExcel);
            resultColorView.setTextColor(Color.GREEN);
        } else if (strength >= strengthLevels[1]) {
            levelText = getString(R.string.stateGood);
            resultColorView.setTextColor(Color.parseColor("#FFA500"));
        } else if (strength < strengthLevels[1]) {
            levelText = getString(R.string.statePoor);
            resultColorView.setTextColor(Color.RED);
        }
        return levelText;
    }

    /**
     * Expects the keyword to be lower-cased already and lowers only the target, using English
     * rules so the result does not depend on the device locale.
     */
    private boolean containsIgnoreCase(String keyword, String target) {
        String lowerTarget = target.toLowerCase(Locale.ENGLISH);
        return lowerTarget.contains(keyword);
    }

    /**
     * Adds the label for a known frequency string; in backhaul mode only 5 GHz is added, and
     * unknown strings add nothing.
     */
    private void collectBands(String freq, Set<String> bands) {
        if ("2400.00".equals(freq)) {
            if (backhaulFlag == 0) {
                bands.add("2.4GHz");
            }
        } else if ("5000.00".equals(freq)) {
            bands.add("5GHz");
        } else if ("6000.00".equals(freq)) {
            if (backhaulFlag == 0) {
                bands.add("6GHz");
            }
        }
    }

    /**
     * Closes the dialog on the first finger-down on the outer layout and consumes that event;
     * other actions pass through.
     */
    private boolean dismissOnTouch(AlertDialog alertDialog, View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            alertDialog.dismiss();
            return true;
        }
        return false;
    }

    // At most three entries means one antenna per band
    private boolean isSingleFrequency(List<String> frequencyList) {
        // The size counts entries, not distinct frequencies, and includes antennas the backhaul
        // filter skipped. Four entries give false even if they cover only two bands.
        int frequencySize = frequencyList.size();
        return frequencySize <= 3;
    }

    private void selectAntennaFromSpinner(String selectedModel, List<Antenna> antennaList) {
        selectAntennaByName(selectedModel, antennaList);
    }

    private void applyAntennaGain(Double gainValue) {
        antennaGain = gainValue;
    }

    /**
     * Returns antennas in antennaArray order rather than id-list order, and ignores ids that match
     * nothing. Ids are compared exactly, so spaces around the separators would prevent a match.
     */
    private List<JSONObject> findAntennasByIds(List<String> antennaIds) throws JSONException {
        List<JSONObject> antennaList = new ArrayList<>();
        for (int i = 0; i < antennaArray.length(); i++) {
            JSONObject mo = antennaArray.getJSONObject(i);
            if (antennaIds.contains(mo.getString("id"))) {
                antennaList.add(mo);
            }
        }
        return antennaList;
    }

    /**
     * Finds the power row for the current antenna id and AP id (both trimmed) and sets minPower
     * and maxPower from minpower and power. The field shows maxPower rounded: minpower -4 and
     * power 27.5 show 28 with hint "-4 ~ 28". Only the first matching row is used, and without a
     * match the previous limits and text remain.
     */
    private void setPowerFromTable() {
        try {
            for (int i = 0; i < powerTable.length(); i++) {
                JSONObject mo = powerTable.getJSONObject(i);
                if (mo.getString("id").equals(currentAntennaId.trim()) && mo.getString("apid").equals(currentApId.trim())) {
                    minPower = Double.parseDouble(mo.getString("minpower"));
                    maxPower = Double.parseDouble(mo.getString("power"));
                    long powerValue = Math.round(maxPower);
                    powerEdit.setText(String.valueOf(powerValue));
                    String hint = String.format("%.0f ~ %.0f", minPower, maxPower);
                    powerEdit.setHint(hint);
                    break;
                }
            }
        } catch (JSONException e) {
            logger.log("error", "powerSet fail");
        }
    }

    /**
     * Returns true only for non-empty text whose value lies in [minValue, maxValue]; text ending
     * in a dot must also parse as a whole. Double.parseDouble later reads "25." as 25.0.
     */
    private boolean validateInput(String text, EditText editText, double minValue, double maxValue) {
        boolean isFormatCorrect;
        // A trailing dot means the user is still typing
        if (text.length() > 1 && text.charAt(text.length() - 1) == '.') {
            try {
                double dottedValue = Double.parseDouble(text);
                isFormatCorrect = dottedValue >= minValue && dottedValue <= maxValue;
            } catch (NumberFormatException e) {
                isFormatCorrect = false;
            }
        } else {
            // The 20 dp warning icon is shown or removed only on this path; text ending in a dot
            // leaves the icon as it was.
            double value = NumberParser.parseDouble(text);
            boolean isRangeCorrect = value >= minValue && value <= maxValue;
            if (isRangeCorrect) {
                editText.setCompoundDrawables(null, null, null, null);
                isFormatCorrect = true;
            } else {
                Drawable errorDrawable = getResources().getDrawable(R.mipmap.notcomplete);
                errorDrawable.setBounds(0, 0, DensityUtil.dpToPx(this, 20f), DensityUtil.dpToPx(this, 20f));
                editText.setCompoundDrawables(null, null, errorDrawable, null);
                isFormatCorrect = false;
            }
        }
        // Empty text is rejected here whatever NumberParser returned for it.
        return !text.isEmpty() && isFormatCorrect;
    }
}
