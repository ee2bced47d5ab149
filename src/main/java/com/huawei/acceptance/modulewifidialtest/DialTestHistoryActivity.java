/*
 * Shows saved dial-test history as a list of projects, and tapping a project slides in a panel
 * listing that project's test addresses; tapping an address with saved data opens the detail
 * activity. Both lists have a selection mode, entered from the title bar icons or the panel
 * buttons. In that mode the shared operationType decides whether the checked entries are deleted
 * from the stores or written as rows to a CSV file that is then opened. onCreate builds the stores
 * and helper, then finds the views before wiring listeners and adapters, because both of those
 * steps use the found views. The address panel is closed by back, by the panel's back button or
 * title, or by dragging its header.
 */
package com.huawei.acceptance.modulewifidialtest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.acceptance.datacommon.database.bean.DialTestAddressTitle;
import com.huawei.acceptance.datacommon.database.bean.DialTestInfoTitle;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import unnamed.ToastUtil2;
import com.huawei.acceptance.modulewifidialtest.adapter.AddressAdapter;
import com.huawei.acceptance.modulewifidialtest.adapter.ProjectAdapter;
import com.huawei.acceptance.modulewifidialtest.codec.DialTestDataHelper;
import com.huawei.acceptance.modulewifitool.database.dialtest.dao.DialTestAddressStore;
import com.huawei.acceptance.modulewifitool.database.dialtest.dao.DialTestInfoTitleLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.ConfirmCallback;
import unnamed.ConfirmDialog;
import unnamed.CsvUtils;
import unnamed.FileOpenUtils;
import unnamed.FileUtils2;
import unnamed.InputMethodUtil;
import unnamed.ScreenUtils;

public class DialTestHistoryActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
    /**
     * Exported CSV files are written under this directory below the external root path; exportCsv
     * appends the file name and ".csv".
     */
    private static final String csvDirectory = FileUtils2.getExternalRootPath() + "DialTest/XLS/";

    private RecyclerView projectRecycler;
    private RecyclerView addressRecycler;

    private TitleBar titleBar;
    private RelativeLayout addressPanel;

    private LinearLayout maskView;
    private ImageView addressBackButton;
    private LinearLayout addressHeader;
    private TextView addressTitle;

    private EditText projectSearch;
    private LinearLayout projectSelectBar;
    private CheckBox projectSelectAll;
    private LinearLayout projectSelectAllLayout;
    private TextView projectSelectCancel;
    private TextView projectSelectDelete;

    private LinearLayout addressSelectBar;
    private CheckBox addressSelectAll;
    private LinearLayout addressSelectAllLayout;
    private TextView addressSelectCancel;
    private TextView addressSelectDelete;

    private EditText addressSearch;
    private ImageView addressShareButton;
    private ImageView addressDeleteButton;
    private RelativeLayout noProjectView;

    /**
     * Rows for the current export. Each processSelected call replaces this with a new list before
     * filling it, and exportCsv writes whatever it holds at that moment.
     */
    private List<String[]> exportRows = new ArrayList<>();
    private DialTestInfoTitleLoader projectStore;
    private DialTestAddressStore addressStore;
    private DialTestDataHelper dialTestDataHelper;
    /**
     * Full project list from projectStore. Search results go to the adapter separately, so an
     * empty search can restore this list.
     */
    private List<DialTestInfoTitle> projects;
    /**
     * Addresses of currentProjectId. The list is cleared and refilled when a project is opened,
     * and reloaded from the store after an address delete or export.
     */
    private List<DialTestAddressTitle> addresses;
    private ProjectAdapter projectAdapter;
    private AddressAdapter addressAdapter;

    // 0 删除 1 导出
    private int operationType = 0;
    /**
     * Id of the project whose addresses the panel shows. It scopes address search, the CSV header
     * rows and the remaining-address check.
     */
    private int currentProjectId = 0;
    private String currentProjectName;
    /**
     * Raw Y of the latest touch event on the panel header. Upward moves update it too, so the
     * release check measures the final pointer position.
     */
    private float lastTouchY;
    /**
     * Raw Y at ACTION_DOWN; only pointer positions below this move the panel.
     */
    private float touchStartY;
    /**
     * Panel Y at ACTION_DOWN; the panel is put back here on every release.
     */
    private float panelOriginY;
    /**
     * Read once in onCreate and used only for the start offset of the hide animation.
     */
    private int screenHeight;
    /**
     * Replaced each time a confirm dialog is built; the callbacks dismiss through this field, so
     * they act on the most recent dialog.
     */
    private ConfirmDialog confirmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dial_test_history);

        projectStore = new DialTestInfoTitleLoader(this);
        addressStore = new DialTestAddressStore(this);
        dialTestDataHelper = new DialTestDataHelper(this);
        screenHeight = ScreenUtils.getScreenHeight((Context) this);

        // Views must be found before listeners and adapters are attached, because both of the
        // following steps dereference these fields.
        initView();
        setupClickListeners();
        setupRecyclerViews();
        // Measuring with unspecified specs gives getMeasuredHeight a value for
        // animateAddressPanelHide even if the panel has not been laid out yet.
        addressPanel.measure(0, 0);
    }

    private void initView() {
        projectRecycler = findViewById(R.id.projectList);
        addressRecycler = findViewById(R.id.address_recycleview);

        titleBar = findViewById(R.id.ll_title);
        titleBar.setBack(this);
        titleBar.setTitle(getString(R.string.wlan_excel_report_history));

        addressPanel = findViewById(R.id.address_view);
        maskView = findViewById(R.id.masking);

        addressBackButton = findViewById(R.id.address_back);
        addressTitle = findViewById(R.id.address_title);
        addressHeader = findViewById(R.id.address_header);

        projectSearch = findViewById(R.id.search_project);
        projectSelectBar = findViewById(R.id.select_view);
        projectSelectAll = findViewById(R.id.select_cb);
        projectSelectCancel = findViewById(R.id.select_cancel);
        projectSelectAllLayout = findViewById(R.id.select_all);
        projectSelectDelete = findViewById(R.id.select_delete);

        addressSelectBar = findViewById(R.id.select_address_view);
        addressSelectAll = findViewById(R.id.select_address_cb);
        addressSelectCancel = findViewById(R.id.select_address_cancel);
        addressSelectAllLayout = findViewById(R.id.select_address_all);
        addressSelectDelete = findViewById(R.id.select_address_delete);

        addressSearch = findViewById(R.id.search_address);
        addressShareButton = findViewById(R.id.address_share_btn);
        addressDeleteButton = findViewById(R.id.address_delete_btn);
        noProjectView = findViewById(R.id.ll_no_project);
    }

    private void setupRecyclerViews() {
        projects = projectStore.getAllProjects();
        addresses = new ArrayList<>();

        projectAdapter = new ProjectAdapter(projects);
        addressAdapter = new AddressAdapter(addresses, this);

        projectRecycler.setLayoutManager(new LinearLayoutManager(this));
        projectRecycler.setAdapter(projectAdapter);
        // Shows the empty view when the loaded list is empty; updateEmptyView never hides it
        // again.
        updateEmptyView();

        addressRecycler.setLayoutManager(new LinearLayoutManager(this));
        addressRecycler.setAdapter(addressAdapter);

        // The select-all box is re-synced with the adapter on every tap while the bar is shown. In
        // selection mode the tap stops here, so it opens nothing; otherwise the panel slides in
        // with this project's addresses.
        projectAdapter.setOnItemClickListener((view, position, dialTestInfoTitle) -> {
            if (projectSelectBar.getVisibility() == View.VISIBLE) {
                projectSelectAll.setChecked(projectAdapter.isAllSelected());
            }
            if (projectAdapter.isSelectionMode()) {
                return;
            }
            InputMethodUtil.hideKeyboard(this, projectSearch.getWindowToken());
            // Cleared first so addresses of a previously opened project do not remain in the
            // shared list.
            addresses.clear();
            maskView.setVisibility(View.VISIBLE);
            addressPanel.setVisibility(View.VISIBLE);
            addressPanel.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_anim));
            addressTitle.setText(dialTestInfoTitle.getProjectName());

            List<DialTestAddressTitle> tempList = addressStore.queryByProjectId(dialTestInfoTitle.getId());
            addresses.addAll(tempList);
            addressAdapter.setAddresses(addresses);
            // Name and id are kept for later address searches, the export file name and the
            // remaining-address count.
            currentProjectName = dialTestInfoTitle.getProjectName();
            currentProjectId = dialTestInfoTitle.getId();
            addressAdapter.notifyDataSetChanged();
        });

        // The same flow applies to addresses. Delete mode is used for both delete and export
        // selection, so any selection mode blocks navigation. An address without saved data only
        // shows a toast; otherwise the detail activity receives its address under "name" and its
        // id under "id".
        addressAdapter.setListener((view, position, dialTestAddressTitle) -> {
            if (addressSelectBar.getVisibility() == View.VISIBLE) {
                addressSelectAll.setChecked(addressAdapter.isAllChecked());
            }
            if (addressAdapter.isDeleteMode()) {
                return;
            }
            if (!dialTestAddressTitle.isSaveAddress()) {
                ToastUtil2.getInstance().showToast(this, getString(R.string.no_data));
                return;
            }
            Intent intent = new Intent(this, DialTestHisDetialActivity.class);
            intent.putExtra("name", dialTestAddressTitle.getTestAddress());
            intent.putExtra("id", dialTestAddressTitle.getId());
            startActivity(intent);
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupClickListeners() {
        projectSelectCancel.setOnClickListener(this);
        projectSelectAllLayout.setOnClickListener(this);
        projectSelectDelete.setOnClickListener(this);

        addressSelectCancel.setOnClickListener(this);
        addressSelectAllLayout.setOnClickListener(this);
        addressSelectDelete.setOnClickListener(this);

        maskView.setOnClickListener(this);
        addressBackButton.setOnClickListener(this);
        addressTitle.setOnClickListener(this);
        addressHeader.setOnTouchListener(this);

        addressShareButton.setOnClickListener(this);
        addressDeleteButton.setOnClickListener(this);
        titleBar.setFirstIcon(R.mipmap.title_delete_icon, this);
        titleBar.setSecondIcon(R.mipmap.more_icon, this);

        // Only the IME search action is handled and consumed. Empty text restores the full
        // projects list, and any other text is searched in the store. Other actions return false
        // so default handling runs.
        projectSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (projectSearch.getText().toString().equals("")) {
                    projectAdapter.setProjects(projects);
                    projectAdapter.notifyDataSetChanged();
                    return true;
                }
                List<DialTestInfoTitle> searchResult =
                        projectStore.searchProjects(projectSearch.getText().toString());
                projectAdapter.setProjects(searchResult);
                projectAdapter.notifyDataSetChanged();
                return true;
            }
            return false;
        });

        // Works like the project search, but the store search is limited to currentProjectId;
        // empty text restores the addresses of the open project.
        addressSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if ("".equals(addressSearch.getText().toString())) {
                    addressAdapter.setAddresses(addresses);
                    addressAdapter.notifyDataSetChanged();
                    return true;
                }
                List<DialTestAddressTitle> searchResult =
                        addressStore.searchAddresses(currentProjectId, addressSearch.getText().toString());
                addressAdapter.setAddresses(searchResult);
                addressAdapter.notifyDataSetChanged();
                return true;
            }
            return false;
        });
    }

    @Override
    public void onBackPressed() {
        if (projectSelectBar.getVisibility() == View.VISIBLE) {
            resetProjectSelection();
            return;
        }
        if (addressSelectBar.getVisibility() == View.VISIBLE) {
            resetAddressSelection();
            return;
        }
        if (addressPanel.getVisibility() == View.VISIBLE) {
            hideAddressPanel();
            return;
        }
        finish();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The keyboard is hidden for every click before dispatch.
        InputMethodUtil.hideKeyboard(this, projectSearch.getWindowToken());
        int viewId = view.getId();
        if (viewId == R.id.tv_title) {
            finish();
        } else if (viewId == R.id.address_back || viewId == R.id.address_title) {
            hideAddressPanel();
        } else if (viewId == R.id.iv_first) {
            // The first title icon starts delete selection (type 0) and the second starts export
            // selection (type 1); the action button text is set to match.
            enterProjectSelection(0, R.string.acceptance_delete);
        } else if (viewId == R.id.iv_second) {
            enterProjectSelection(1, R.string.acceptance_export_report);
        } else if (viewId == R.id.select_cancel) {
            resetProjectSelection();
        } else if (viewId == R.id.select_all || viewId == R.id.select_cb) {
            // Flips select-all and copies the new state to every project the adapter currently
            // shows, which may be search results rather than all projects.
            projectSelectAll.setChecked(!projectSelectAll.isChecked());
            for (DialTestInfoTitle projectTitle : projectAdapter.getProjects()) {
                projectTitle.setChecked(projectSelectAll.isChecked());
            }
            projectAdapter.notifyDataSetChanged();
        } else if (viewId == R.id.select_delete) {
            showDeleteProjectDialog();
        } else if (viewId == R.id.address_share_btn) {
            enterAddressSelection(1, R.string.acceptance_export_report);
        } else if (viewId == R.id.address_delete_btn) {
            enterAddressSelection(0, R.string.acceptance_delete);
        } else if (viewId == R.id.select_address_cancel) {
            resetAddressSelection();
        } else if (viewId == R.id.select_address_all || viewId == R.id.select_address_cb) {
            // Same as project select-all, applied to the addresses the adapter currently shows.
            addressSelectAll.setChecked(!addressSelectAll.isChecked());
            for (DialTestAddressTitle dialTestAddressTitle : addressAdapter.getAddresses()) {
                dialTestAddressTitle.setChecked(addressSelectAll.isChecked());
            }
            addressAdapter.notifyDataSetChanged();
        } else if (viewId == R.id.select_address_delete) {
            showDeleteAddressDialog();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        super.onTouchEvent(motionEvent);
        // A disabled header does not consume the event; every other event returns true so MOVE and
        // UP keep arriving.
        if (!view.isEnabled()) {
            return false;
        }
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Records where the panel and pointer were when the drag began.
                panelOriginY = addressPanel.getY();
                lastTouchY = motionEvent.getRawY();
                touchStartY = lastTouchY;
                break;
            case MotionEvent.ACTION_MOVE:
                float currentY = motionEvent.getRawY();
                // Only pointer positions below where the touch started move it, so the panel
                // cannot be dragged above where it started. Each move offsets the panel by the
                // distance from the touch start.
                if (currentY > touchStartY) {
                    addressPanel.setY(panelOriginY + (currentY - touchStartY));
                }
                lastTouchY = currentY;
                break;
            case MotionEvent.ACTION_UP:
                // The panel always snaps back to its start Y on release before the distance is
                // checked.
                addressPanel.setY(panelOriginY);
                // Worked example: with the touch starting at raw Y 800 and a release at raw Y 1150,
                // the distance is 350, which is over 300, so the panel hides. A release at 1050
                // only snaps it back.
                if (Math.abs(touchStartY - lastTouchY) > 300) {
                    animateAddressPanelHide();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Creates the file at csvDirectory + name + ".csv" and writes exportRows into it. When
     * CsvUtils reports failure it returns without opening; otherwise the written file is opened.
     */
    private void exportCsv(String fileName) {
        String filePath = csvDirectory + fileName + ".csv";
        FileUtils2.createFile(filePath);
        File reportFile = new File(filePath);
        if (!CsvUtils.exportCsv(exportRows, reportFile)) {
            return;
        }
        FileOpenUtils.openFile(this, filePath);
    }

    /**
     * Checks the adapter's current list, so a search with no results also blocks selection mode
     * and shows the no-history toast.
     */
    private boolean checkHistoryEmpty() {
        List<DialTestInfoTitle> projectList = projectAdapter.getProjects();
        if (projectList.size() == 0) {
            ToastUtil2.getInstance().showToast(this, getString(R.string.acceptance_history_no_history_toast));
            return true;
        }
        return false;
    }

    private void enterProjectSelection(int type, int actionText) {
        if (checkHistoryEmpty()) {
            return;
        }
        operationType = type;
        // Selection mode only starts when there is at least one listed project; operationType is
        // set before the bar appears so the later dialog uses it.
        projectAdapter.setSelectionMode(true);
        projectAdapter.notifyDataSetChanged();
        projectSelectBar.setVisibility(View.VISIBLE);
        projectSelectDelete.setText(getString(actionText));
    }

    /**
     * Leaves selection mode, clears the adapter's selection and unchecks every listed item so the
     * next selection starts clean.
     */
    private void resetProjectSelection() {
        projectSelectAll.setChecked(false);
        projectAdapter.setSelectionMode(false);
        projectAdapter.clearSelection();
        projectAdapter.notifyDataSetChanged();
        projectSelectBar.setVisibility(View.GONE);

        List<DialTestInfoTitle> projectList = projectAdapter.getProjects();
        for (DialTestInfoTitle dialTestInfoTitle : projectList) {
            dialTestInfoTitle.setChecked(false);
        }
        projectAdapter.notifyDataSetChanged();
    }

    /**
     * The message is chosen from operationType when the dialog is shown. On confirm the selected
     * projects are processed, then the list is always reloaded from the store, the search box is
     * cleared and selection ends. The delete success toast depends only on operationType, so it
     * also follows the must-select toast when nothing was checked.
     */
    private void showDeleteProjectDialog() {
        confirmDialog = new ConfirmDialog(this, new ConfirmCallback() {
            @Override
            public void onCancel() {
                confirmDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                if (!processSelectedProjects(false)) {
                    ToastUtil2.getInstance().showToast(DialTestHistoryActivity.this,
                            getString(R.string.dial_history_must_item));
                }
                projects = projectStore.getAllProjects();
                projectAdapter.setProjects(projects);
                // Clearing the search box matches the adapter, which now holds the full reloaded
                // list.
                projectSearch.setText("");
                resetProjectSelection();
                if (operationType == 0) {
                    ToastUtil2.getInstance().showToast(DialTestHistoryActivity.this,
                            getString(R.string.wlan_delete_device_success));
                }
                updateEmptyView();
                projectAdapter.notifyDataSetChanged();
                confirmDialog.dismiss();
            }
        });
        if (operationType == 0) {
            confirmDialog.setMessage(getString(R.string.delete_history_tips));
        } else {
            confirmDialog.setMessage(getString(R.string.export_history_tips));
        }
        confirmDialog.show();
    }

    /**
     * Called with false; hasChecked turns true on the first checked project and is returned so the
     * caller can warn when none was checked. For delete, each checked project is removed from the
     * store and from the listed collection; iterator.remove avoids a
     * ConcurrentModificationException during the walk.
     */
    private boolean processSelectedProjects(boolean hasChecked) {
        exportRows = new ArrayList<>();
        StringBuilder fileName = new StringBuilder();
        List<DialTestInfoTitle> projectList = projectAdapter.getProjects();
        Iterator<DialTestInfoTitle> iterator = projectList.iterator();
        while (iterator.hasNext()) {
            DialTestInfoTitle projectTitle = iterator.next();
            if (projectTitle.isChecked()) {
                if (operationType == 0) {
                    projectStore.deleteProject(projectTitle.getId());
                    iterator.remove();
                } else {
                    // Between projects two empty two-column rows are inserted as separators; no
                    // separator precedes the first project because exportRows is still empty then.
                    if (!exportRows.isEmpty()) {
                        exportRows.add(new String[2]);
                        exportRows.add(new String[2]);
                    }
                    fileName.append(projectTitle.getProjectName()).append("-");
                    exportRows.addAll(dialTestDataHelper.buildProjectRows(projectTitle));
                }
                hasChecked = true;
            }
        }
        // Example: with projects A and B checked, the name builds as "A-B-", the trailing dash is
        // cut to "A-B", and "@" plus the formatted current time is appended. A lone "-", from one
        // project with an empty name, is kept as is.
        if (operationType == 1 && hasChecked) {
            String nameText = fileName.toString();
            if (nameText.length() > 1) {
                nameText = nameText.substring(0, nameText.length() - 1);
            }
            nameText = nameText + "@" + dialTestDataHelper.formatTimestamp(System.currentTimeMillis());
            exportCsv(nameText);
        }
        return hasChecked;
    }

    /**
     * Only turns the empty view on and hides the project selection bar; it never turns the empty
     * view off.
     */
    private void updateEmptyView() {
        if (projectAdapter.getProjects().isEmpty()) {
            noProjectView.setVisibility(View.VISIBLE);
            projectSelectBar.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike project selection, this does not check for an empty list; both delete and export use
     * the adapter's delete mode.
     */
    private void enterAddressSelection(int type, int actionText) {
        operationType = type;
        addressAdapter.setDeleteMode(true);
        addressAdapter.notifyDataSetChanged();
        addressSelectBar.setVisibility(View.VISIBLE);
        addressSelectDelete.setText(getString(actionText));
    }

    /**
     * Leaves address selection and unchecks every listed address, then hides the keyboard of the
     * address search box.
     */
    private void resetAddressSelection() {
        addressSelectAll.setChecked(false);
        addressAdapter.setDeleteMode(false);
        addressAdapter.resetCheckedCount();
        addressAdapter.notifyDataSetChanged();
        addressSelectBar.setVisibility(View.GONE);

        List<DialTestAddressTitle> addressList = addressAdapter.getAddresses();
        for (DialTestAddressTitle dialTestAddressTitle : addressList) {
            dialTestAddressTitle.setChecked(false);
        }
        addressAdapter.notifyDataSetChanged();
        InputMethodUtil.hideKeyboard(this, addressSearch.getWindowToken());
    }

    /**
     * Mirrors the project dialog. The export warning differs because addresses without saved data
     * are skipped and do not count as selected. After confirming, addresses are reloaded from the
     * store for currentProjectId and replace the adapter's list, after the old list has been
     * unchecked.
     */
    private void showDeleteAddressDialog() {
        confirmDialog = new ConfirmDialog(this, new ConfirmCallback() {
            @Override
            public void onCancel() {
                confirmDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                if (!processSelectedAddresses(false)) {
                    if (operationType == 0) {
                        ToastUtil2.getInstance().showToast(DialTestHistoryActivity.this,
                                getString(R.string.dial_history_must_item));
                    } else {
                        ToastUtil2.getInstance().showToast(DialTestHistoryActivity.this,
                                getString(R.string.dial_history_must_validate_item));
                    }
                }
                addresses = addressStore.queryByProjectId(currentProjectId);
                addressSearch.setText("");
                if (operationType == 0) {
                    ToastUtil2.getInstance().showToast(DialTestHistoryActivity.this,
                            getString(R.string.wlan_delete_device_success));
                }
                resetAddressSelection();
                addressAdapter.setAddresses(addresses);
                addressAdapter.notifyDataSetChanged();
                confirmDialog.dismiss();
            }
        });
        if (operationType == 0) {
            confirmDialog.setMessage(getString(R.string.delete_history_tips));
        } else {
            confirmDialog.setMessage(getString(R.string.export_history_tips));
        }
        confirmDialog.show();
    }

    /**
     * Unchecked addresses are skipped. Delete removes each checked address from the store and the
     * listed collection. Export skips addresses without saved data without setting hasChecked, so
     * checking only such addresses counts as selecting nothing.
     */
    private boolean processSelectedAddresses(boolean hasChecked) {
        exportRows = new ArrayList<>();
        List<DialTestAddressTitle> addressList = addressAdapter.getAddresses();
        Iterator<DialTestAddressTitle> iterator = addressList.iterator();
        while (iterator.hasNext()) {
            DialTestAddressTitle addressTitle = iterator.next();
            if (!addressTitle.isChecked()) {
                continue;
            }
            if (operationType == 0) {
                addressStore.deleteById(addressTitle.getId());
                iterator.remove();
            } else {
                if (!addressTitle.isSaveAddress()) {
                    continue;
                }
                // The first exported address replaces the empty list with the project's header
                // rows; each address then appends its own rows below.
                if (exportRows.isEmpty()) {
                    exportRows = dialTestDataHelper.buildProjectHeaderRows(currentProjectId);
                }
                exportRows.addAll(dialTestDataHelper.buildAddressRows(addressTitle));
            }
            hasChecked = true;
        }

        if (operationType == 1 && hasChecked) {
            // The file is named after the open project plus "@" and the formatted current time,
            // for example "ProjectA@" followed by the timestamp.
            String fileName = currentProjectName
                    + "@" + dialTestDataHelper.formatTimestamp(System.currentTimeMillis());
            exportCsv(fileName);
        }

        // a project without any address left is removed as well
        int remainCount = addressStore.countAddresses(currentProjectId);
        if (remainCount == 0) {
            projectStore.deleteProject(currentProjectId);
            projects = projectStore.getAllProjects();
            projectAdapter.setProjects(projects);
            projectAdapter.notifyDataSetChanged();
            updateEmptyView();
            hideAddressPanel();
        }
        return hasChecked;
    }

    /**
     * The slide animation starts and the panel is set to GONE at once. Resetting selection means
     * the panel never reopens in selection mode.
     */
    private void hideAddressPanel() {
        addressPanel.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_anim));
        maskView.setVisibility(View.GONE);
        addressPanel.setVisibility(View.GONE);
        resetAddressSelection();
    }

    private void animateAddressPanelHide() {
        // Example: with a screen height of 2000, a measured panel height of 800 and a last touch
        // at 1500, fromY is 1500 - (2000 - 800 + 100) = 200.
        float fromY = lastTouchY - (screenHeight - addressPanel.getMeasuredHeight() + 100);
        // Type 0 is Animation.ABSOLUTE, so the panel moves from fromY pixels down by its full
        // measured height, with no horizontal movement.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, 0, 0, fromY, 0,
                addressPanel.getMeasuredHeight());
        // The animation runs for 500 ms while the panel and mask are already set to GONE.
        animation.setDuration(500);
        resetAddressSelection();
        addressPanel.startAnimation(animation);
        addressPanel.setVisibility(View.GONE);
        maskView.setVisibility(View.GONE);
    }
}
