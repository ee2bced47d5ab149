/*
 * Collects a feedback form (a star rating, a required suggestion text, optional phone, name, email
 * and other contact fields, and pictures) and posts it to the feedback service. Pictures come from
 * the system picker. Request codes 1 to 3 fill the three fixed image slots, whose Base64 text and
 * file paths are kept in two parallel lists and redrawn by refreshImages. Code 4 hands the path to
 * the picture grid instead. Pressing save checks the suggestion, shows the loading dialog and
 * calls submitFeedback, which builds the parameters on the UI thread, then encodes the grid
 * pictures and posts everything on a one-off worker thread. Text watchers show or hide each
 * contact field's label and keep the suggestion's character count.
 */
package com.huawei.acceptance.moduleu.feedback;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.commview.UploadPicGridView;
import unnamed.LoadingDialog;
import com.huawei.acceptance.util.http.HttpCallback;
import com.huawei.acceptance.util.http.HttpManager;
import unnamed.ServiceUrls;
import unnamed.FileExtensionUtil;
import unnamed.FilePathResolver;
import unnamed.ImagePreviewDialog;
import unnamed.ImageUtils;
import unnamed.ResourceUtils;
import unnamed.ToastUtil2;
import com.huawei.wlanapp.util.log.LogUtil;
import unnamed.MathUtils;
import unnamed.NetworkStrings;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Path of the most recently picked picture; each picker result overwrites it, including
     * results rejected for their type.
     */
    private String picPath = "";
    /**
     * Extension of the most recently picked file; encodeBitmap reads it to choose JPEG or PNG, so
     * it must be set before any encoding.
     */
    private String picSuffix;
    // Base64 编码后的图片
    private List<String> picBitmaps = new ArrayList<String>(16);
    /**
     * Parallel to picBitmaps: index i holds slot i+1 in both lists, so every add, set and remove
     * must touch both at the same index, because refreshImages draws from the paths alone.
     */
    private List<String> picPaths = new ArrayList<String>(16);
    private ImageView picImage1;
    private ImageView picImage2;
    private ImageView picImage3;
    private TitleBar titleBar;
    private TextView phoneTip;
    private TextView nameTip;
    private TextView emailTip;
    private TextView otherTip;
    private EditText phoneEdit;
    private EditText nameEdit;
    private EditText emailEdit;
    private EditText otherEdit;
    private RatingBar ratingBar;
    private TextView scoreText;
    private EditText suggestionEdit;
    private TextView wordCountText;
    private TextView saveButton;
    /**
     * Shown when save passes validation and dismissed by both the success and the failure callback
     * of the post.
     */
    private LoadingDialog loadingDialog;
    private View deleteButton1;
    private View deleteButton2;
    private View deleteButton3;
    /**
     * Picture grid that receives results of request code 4 and supplies the encoded pictures sent
     * by submitFeedback.
     */
    private UploadPicGridView picGrid;

    @Override
    protected void onCreate(Bundle savedInstanceSate){
        super.onCreate(savedInstanceSate);
        setContentView(R.layout.activity_feedback);
        initViews();

        // Created after the views exist, with an empty message.
        loadingDialog = new LoadingDialog(this, "", R.style.dialog);
    }

    private void initViews(){
        titleBar = (TitleBar) findViewById(R.id.title);
        // 评分
        ratingBar = (RatingBar) findViewById(R.id.rb_rating);
        // 分数
        scoreText = (TextView) findViewById(R.id.tv_score);
        // 输入建议
        suggestionEdit = (EditText) findViewById(R.id.et_suggestion);
        // 统计字数
        wordCountText = (TextView) findViewById(R.id.tv_count);
        // 第一张图片
        picImage1 = (ImageView) findViewById(R.id.iv_img1);
        // 第二张图片
        picImage2 = (ImageView) findViewById(R.id.iv_img2);
        // 第三张图片
        picImage3 = (ImageView) findViewById(R.id.iv_img3);
        // 电话
        phoneTip = (TextView) findViewById(R.id.et_phone_description);
        // 电话号码
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        // 姓名
        nameTip = (TextView) findViewById(R.id.et_name_description);
        // 姓名输入框
        nameEdit = (EditText) findViewById(R.id.et_name);
        // 邮箱描述
        emailTip = (TextView) findViewById(R.id.tv_em);
        // 邮箱
        emailEdit = (EditText) findViewById(R.id.et_email);
        // 其他
        otherTip = (TextView) findViewById(R.id.tv_ot);
        // 其他输入框
        otherEdit = (EditText) findViewById(R.id.et_other);
        // 保存按钮
        saveButton = (TextView) findViewById(R.id.tv_save);

        // One watcher per field; it tells the fields apart by the view id it was built with.
        phoneEdit.addTextChangedListener(new FeedbackTextWatcher(phoneEdit));
        emailEdit.addTextChangedListener(new FeedbackTextWatcher(emailEdit));
        otherEdit.addTextChangedListener(new FeedbackTextWatcher(otherEdit));
        nameEdit.addTextChangedListener(new FeedbackTextWatcher(nameEdit));

        // 删除键1
        deleteButton1 = findViewById(R.id.iv_delete1);
        // 删除键2
        deleteButton2 = findViewById(R.id.iv_delete2);
        // 删除键3
        deleteButton3 = findViewById(R.id.iv_delete3);

        // 初始只显示第一张图片，删除键均不可见不可点击
        picImage2.setVisibility(View.INVISIBLE);
        picImage3.setVisibility(View.INVISIBLE);
        picImage2.setClickable(false);
        picImage3.setClickable(false);
        deleteButton1.setVisibility(View.INVISIBLE);
        deleteButton2.setVisibility(View.INVISIBLE);
        deleteButton3.setVisibility(View.INVISIBLE);
        deleteButton1.setClickable(false);
        deleteButton2.setClickable(false);
        deleteButton3.setClickable(false);

        // Shows the starting rating, because the change listener set below only fires on later
        // changes.
        scoreText.setText(String.valueOf(ratingBar.getRating()));
        picImage1.setOnClickListener(this);
        picImage2.setOnClickListener(this);
        picImage3.setOnClickListener(this);
        deleteButton1.setOnClickListener(this);
        deleteButton2.setOnClickListener(this);
        deleteButton3.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        titleBar.setTitleWithBack(getResources().
                getString(R.string.acceptance_suggestion_feedback), this);

        suggestionEdit.addTextChangedListener(new FeedbackTextWatcher(suggestionEdit));

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                scoreText.setText(String.valueOf(rating));
            }
        });

        picGrid = (UploadPicGridView) findViewById(R.id.grid_view);
        // Caps the grid at three pictures.
        picGrid.setMax(3);
        picGrid.setListener(new UploadPicGridView.PicListener() {
            @Override
            public void onInsertClick() {
                // Request code 4 makes onActivityResult pass the picked path to the grid instead
                // of the fixed slots.
                pickImage(4);
            }

            @Override
            public void onPicClick(String pic) {
                // The preview loads the full bitmap from the tapped picture's path.
                ImagePreviewDialog dialog = new ImagePreviewDialog(FeedbackActivity.this, ImageUtils.getInstance().loadBitmap(pic), null);
                dialog.show();
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Treats a click on the title view as going back and closes the screen.
        if (id == R.id.tv_title) {
            finish();
        } else if (id == R.id.iv_img1) {
            // The request code is the 1-based slot number; onActivityResult turns it into list
            // index code - 1.
            pickImage(1);

        } else if (id == R.id.iv_img2) {
            pickImage(2);

        } else if (id == R.id.iv_img3) {
            pickImage(3);

        } else if (id == R.id.tv_save) {
            // A blank suggestion stops here, before the loading dialog is shown, so nothing is
            // left to dismiss.
            if (NetworkStrings.isNullOrEmpty(suggestionEdit.getText().toString())) {
                ToastUtil2.getInstance().showToast(this, getResources().getString(R.string.acceptance_please_input_sugg));
                return;
            }
            // Guard so a second tap while a post is pending does not show the dialog again.
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            String phone = phoneEdit.getText().toString();
            String name = nameEdit.getText().toString();
            String mail = emailEdit.getText().toString();
            String other = otherEdit.getText().toString();
            // The suggestion and contact fields are read on the UI thread and passed as plain
            // strings, so later edits do not change what is sent.
            submitFeedback(suggestionEdit.getText().toString(), phone, name, mail, other);

        } else if (id == R.id.iv_delete1) {
            removeImage(1);

        } else if (id == R.id.iv_delete2) {
            removeImage(2);

        } else if (id == R.id.iv_delete3) {
            removeImage(3);

        }
    }

    private void pickImage(int code) {
        Intent innerIntent = new Intent();
        innerIntent.setType("image/*");
        innerIntent.setAction(Intent.ACTION_PICK);

        Intent intent = Intent.createChooser(innerIntent,
                getResources().getString(R.string.acceptance_select_photo));
        startActivityForResult(intent, code);
    }

    // 清除指定的图片
    private void removeImage(int code) {
        // Converts the 1-based slot to an index; removing shifts later pictures down, e.g.
        // deleting slot 1 of three moves pictures 2 and 3 into slots 1 and 2.
        picBitmaps.remove(code - 1);
        picPaths.remove(code - 1);
        refreshImages();
    }

    // 刷新图片
    private void refreshImages(){
        // Resets every slot to the insert placeholder and hides or disables the rest, so the
        // branches below only need to switch on what the current count needs.
        picImage1.setImageResource(R.mipmap.feedback_insert);
        picImage2.setImageResource(R.mipmap.feedback_insert);
        picImage3.setImageResource(R.mipmap.feedback_insert);

        picImage1.setVisibility(View.VISIBLE);
        picImage2.setVisibility(View.INVISIBLE);
        picImage3.setVisibility(View.INVISIBLE);


        picImage1.setClickable(true);
        picImage2.setClickable(false);
        picImage3.setClickable(false);
        deleteButton1.setVisibility(View.INVISIBLE);
        deleteButton2.setVisibility(View.INVISIBLE);
        deleteButton3.setVisibility(View.INVISIBLE);

        deleteButton1.setClickable(false);
        deleteButton2.setClickable(false);
        deleteButton3.setClickable(false);

        // The count of pictures decides the layout: that many slots show thumbnails, the next slot
        // stays visible as a placeholder, and one delete button per picture appears. With 0
        // pictures only slot 1 is shown and clickable.
        int index = picPaths.size();
        if (index == 1) {
            picImage1.setImageBitmap(ImageUtils.getInstance().decodeRoundFile(picPaths.get(0), 300, 10));

            picImage2.setVisibility(View.VISIBLE);
            picImage2.setClickable(true);
            deleteButton1.setVisibility(View.VISIBLE);

            deleteButton1.setClickable(true);
        } else if (index == 2) {
            picImage1.setImageBitmap(ImageUtils.getInstance().decodeRoundFile(picPaths.get(0), 300, 10));
            picImage2.setImageBitmap(ImageUtils.getInstance().decodeRoundFile(picPaths.get(1), 300, 10));
            picImage2.setVisibility(View.VISIBLE);
            picImage2.setClickable(true);

            deleteButton1.setVisibility(View.VISIBLE);

            deleteButton1.setClickable(true);

            picImage3.setVisibility(View.VISIBLE);
            picImage3.setClickable(true);

            deleteButton2.setVisibility(View.VISIBLE);

            deleteButton2.setClickable(true);

        } else if (index == 3) {
            picImage1.setImageBitmap(ImageUtils.getInstance().decodeRoundFile(picPaths.get(0), 300, 10));
            picImage2.setImageBitmap(ImageUtils.getInstance().decodeRoundFile(picPaths.get(1), 300, 10));
            picImage3.setImageBitmap(ImageUtils.getInstance().decodeRoundFile(picPaths.get(2), 300, 10));
            picImage2.setVisibility(View.VISIBLE);
            picImage2.setClickable(true);
            deleteButton1.setVisibility(View.VISIBLE);

            deleteButton1.setClickable(true);
            picImage3.setVisibility(View.VISIBLE);
            picImage3.setClickable(true);
            deleteButton2.setVisibility(View.VISIBLE);

            deleteButton2.setClickable(true);
            deleteButton3.setVisibility(View.VISIBLE);

            deleteButton3.setClickable(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker or an empty result is ignored and leaves the slots unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        picPath = FilePathResolver.getPath(FeedbackActivity.this, data.getData());
        picSuffix = FileExtensionUtil.getExtension(picPath);
        // Only the exact strings "jpg" and "png" pass; any other extension, such as "jpeg", is
        // rejected with a toast and nothing is stored.
        if (!("jpg".equals(picSuffix) || "png".equals(picSuffix))) {
            ToastUtil2.getInstance().showToast(this,
                    ResourceUtils.getString(R.string.acceptance_image_type_toast, this));
            return;
        }
        Bitmap bm = ImageUtils.getInstance().loadBitmap(picPath);
        // A picture that cannot be loaded is dropped with no message.
        if (bm == null) {
            return;
        }
        if (requestCode == 1) {
            // Slot 1 is replaced if it already holds a picture, otherwise the picture is appended
            // as the first entry.
            if (!picBitmaps.isEmpty()) {
                // 存编码后的图片
                picBitmaps.set(0, encodeBitmap(bm));
                // 存路径
                picPaths.set(0, picPath);
            } else {
                // 存编码后的图片
                picBitmaps.add(encodeBitmap(bm));
                // 存路径
                picPaths.add(picPath);
            }
            refreshImages();

        } else if (requestCode == 2) {
            // A size above 1 means slot 2 exists and is replaced. With one picture (size 1) the
            // new picture is appended at index 1 instead.
            if (picBitmaps.size() > 1) {
                picBitmaps.set(1, encodeBitmap(bm));
                picPaths.set(1, picPath);
            } else {
                picBitmaps.add(encodeBitmap(bm));
                picPaths.add(picPath);
            }
            refreshImages();

        } else if (requestCode == 3) {
            // A size above 2 means slot 3 exists and is replaced; otherwise the picture is
            // appended as the third entry.
            if (picBitmaps.size() > 2) {
                picBitmaps.set(2, encodeBitmap(bm));
                picPaths.set(2, picPath);
            } else {
                picBitmaps.add(encodeBitmap(bm));
                picPaths.add(picPath);
            }
            refreshImages();

        } else if (requestCode == 4) {
            picGrid.addPath(picPath);
        }
    }

    /**
     * Compresses the bitmap in the format given by picSuffix at quality 100, then Base64-encodes
     * the bytes. Returns null for a null bitmap or when an IOException is caught.
     */
    public String encodeBitmap(Bitmap bitmap) {
        String encodeBitmap = null;
        ByteArrayOutputStream out = null;

        if (bitmap != null) {
            try {
                out = new ByteArrayOutputStream();
                // 把Bitmap压缩成jpg/png图片
                if ("jpg".equals(picSuffix)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                } else if ("png".equals(picSuffix)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                out.flush();
                out.close();
                byte[] bitmapBytes = out.toByteArray();
                // 将Bitmap压缩后的图片转码
                encodeBitmap = Base64.encodeToString(bitmapBytes, Base64.NO_WRAP);
            } catch (IOException e1) {
                LogUtil.getInstance().log("error",
                        "FeedbackActivity", "IoException");
            } finally {
                if (out != null) {
                    try {
                        out.flush();
                        out.close();
                    } catch (IOException e) {
                        LogUtil.getInstance().log("error",
                                "FeedbackActivity", "IoException");
                    }
                }
            }
        }
        return encodeBitmap;
    }

    // 提交反馈
    private void submitFeedback(String suggestion, String phone, String name, String mail, String other) {
        // Posts the form with the rating and the grid's pictures; the HTTP call and picture
        // encoding run on a background thread, and the callbacks close the dialog.
        final HttpManager httpManager = HttpManager.getInstance(this);
        final String url = ServiceUrls.getApiRequestUrl(this) + "/sceneconfigservice/feedback/insertFeedback";
        final Map<String, Object> params = new HashMap<String, Object>(10);
        // The id and user id are always sent as empty strings.
        params.put("id", "");
        params.put("userid","");
        params.put("suggestion",suggestion);
        params.put("phone",phone);
        params.put("name",name);
        params.put("mail",mail);
        params.put("other",other);
        // A new single-thread executor per submission runs just this one task.
        ExecutorService exec = Executors.newSingleThreadExecutor();
        exec.submit(new Runnable() {
             @Override
                public void run(){
            // The grid's files are read and Base64-encoded here, on the worker thread rather than
            // the UI thread.
            List<String> pics = picGrid.getEncodedPics(Base64.NO_WRAP);
                    // The rating is sent as text formatted with the pattern "0.0", separate from
                    // the parameter map.
                    httpManager.post(params, MathUtils.formatNumber((double) ratingBar.getRating(), "0.0"),pics,url,
                            new HttpCallback() {
                        @Override
                        public void onSuccess(String result) {
                            loadingDialog.dismiss();
                            ToastUtil2.getInstance().showToast(FeedbackActivity.this,
                                    getResources().getString(R.string.acceptance_commit_success));
                            // On success the screen closes after the toast.
                            finish();
                        }

                        @Override
                        public void onFail(String result) {
                            // On failure the screen stays open with the form intact, so the user
                            // can submit again.
                            loadingDialog.dismiss();
                            ToastUtil2.getInstance().showToast(FeedbackActivity.this,
                                    getResources().getString(R.string.acceptance_commit_fail));
                        }
                    });
            }
        });
        // shutdown lets the submitted task finish but accepts no more, so the executor's thread
        // ends after the post.
        exec.shutdown();
    }

    /**
     * Text watcher bound to one EditText. For contact fields it shows the field's label while text
     * is typed and hides it again once the field is empty. For the suggestion field it updates the
     * character count.
     */
    private final class FeedbackTextWatcher implements TextWatcher {
        private EditText editText;

        private FeedbackTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start,
                                      int before, int count) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start,
                                  int before, int count) {
            // Any change to a contact field shows its label; the suggestion field matches no
            // branch here.
            if (editText.getId() == R.id.et_phone) {
                phoneTip.setVisibility(View.VISIBLE);
            } else if (editText.getId() == R.id.et_email) {
                emailTip.setVisibility(View.VISIBLE);
            } else if (editText.getId() == R.id.et_other) {
                otherTip.setVisibility(View.VISIBLE);
            } else if (editText.getId() == R.id.et_name) {
                nameTip.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (editText.getId() == R.id.et_suggestion) {
                // Counts characters, not words, e.g. "ab c" shows 4.
                int count = suggestionEdit.getText().length();
                wordCountText.setText(String.valueOf(count));
            } else if (editable != null && !NetworkStrings.isNullOrEmpty(editable.toString())) {
                return;
            } else if (editText.getId() == R.id.et_phone) {
                phoneTip.setVisibility(View.GONE);
            } else if (editText.getId() == R.id.et_email) {
                emailTip.setVisibility(View.GONE);
            } else if (editText.getId() == R.id.et_other) {
                otherTip.setVisibility(View.GONE);
            } else if (editText.getId() == R.id.et_name) {
                nameTip.setVisibility(View.GONE);
            }
        }
    }

}
