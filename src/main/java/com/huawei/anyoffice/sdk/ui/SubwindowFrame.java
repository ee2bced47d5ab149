/*
 * Builds, entirely in code, a full-screen web sub-window for an Activity. At the top, a 48dp bar
 * holds a back button, a title and a close button, and a URL input bar can take its place. Below
 * it sit a thin progress bar and separator over an SDKWebview2, then a touch-absorbing overlay,
 * and at the bottom a bar with a text-size control and a close button. The constructor calls
 * initUI, which builds the whole tree in one pass. Tapping the title bar swaps in the URL input
 * view when shouldUseInputView is true, and submitting a URL loads it and swaps back. The overlay
 * touch handler and dismissBottomTitleBar's animation share bottomTitleBarFlag, overlayPreserve
 * and isAnimatExecuting, so a dismiss only starts when none is running.
 */
package com.huawei.anyoffice.sdk.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.anyoffice.sdk.log.Log;
import com.huawei.anyoffice.sdk.web.BottomTextView;
import com.huawei.anyoffice.sdk.web.WebLoadProgressBar;

import java.lang.reflect.Field;
import java.util.Locale;

/**
 * encapsulate the method of webapp sub window.
 */
public class SubwindowFrame extends RelativeLayout
{

    /**
     * Web view laid out below the title bar; showInputView reads its current URL and the URL
     * field's editor action loads into it.
     */
    public SDKWebview2 mWebview;

    /**
     * When true, createTitle wraps the title in a rounded box and a tap on the title bar opens the
     * URL input view; it is read during initUI and on every title-bar click.
     */
    private boolean shouldUseInputView = false;

    private static final String TAG = "WebappSubWindow";

    /**
     * Grey used both for the rounded input boxes and for the EditText's own background, so the
     * field blends into its box.
     */
    private static final int INPUTVIEW_SHADOW = Color.rgb(220, 220, 220);

    /**
     * Passed to setTextSize(float), so it is in scaled pixels; shared by the title and the URL
     * field.
     */
    private static final int TEXT_SIZE = 18;

    // title bar
    public LinearLayout backLayout;

    /**
     * Right-hand close button, public so the host can attach its click behaviour; here it only
     * gets the pressed-colour feedback.
     */
    public LinearLayout closeLayout;

    /**
     * Shown in place of inputView; showTitleBar and showInputView always set the two to opposite
     * visibilities.
     */
    private RelativeLayout titleBar;

    /**
     * Id given to titleBarContainer; the content layout, web view and overlay are all placed BELOW
     * this id.
     */
    private static final int ID_TITLE_BAR = 1;

    /**
     * Id of the right-hand close group; the back/title row is placed LEFT_OF it, so a long title
     * stops before the close button.
     */
    private static final int ID_TITLE_RIGHT = 4;

    /**
     * Single-line title that ellipsizes at the end, created by createTitle.
     */
    public TextView title;

    /**
     * Stays null if createProgressBar throws one of the reflection exceptions caught in initUI.
     */
    public WebLoadProgressBar progressBar;

    /**
     * FrameLayout that stacks titleBar and inputView in the same 48dp slot, with only one of them
     * visible at a time.
     */
    private FrameLayout titleBarContainer;
    
    //URL input view 
    private EditText inputUrlEditText;

    /**
     * Outer URL input bar returned by createInputView; it starts GONE.
     */
    private LinearLayout inputView;

    /**
     * Rounded box around the title, created only when shouldUseInputView is true; otherwise it
     * stays null.
     */
    private LinearLayout inputviewLayout;

    // bottom title bar
    private RelativeLayout bottomTitleBar;

    /**
     * Clickable, so it consumes its own taps instead of passing them to the bar behind it.
     */
    private LinearLayout bottomClose;

    // empty view
    private TextView loadingTextView;

    // overlay, that lies between title and content.
    private View overlay;

    // whether bottom title bar flag
    private boolean bottomTitleBarFlag;

    /**
     * When false at the end of the dismiss animation, the overlay is hidden too;
     * dismissBottomTitleBar resets it to false after every completed dismissal.
     */
    private boolean overlayPreserve = true;

    // whether out of border when touching tab bar
    private boolean outOfBorder = false;

    /**
     * True while a dismiss animation runs; the overlay handler checks it so a second dismissal
     * cannot start mid-animation.
     */
    private boolean isAnimatExecuting;

    /**
     * Shared pressed-state feedback for the back and close buttons: highlight on down, restore on
     * up or cancel, or as soon as the finger leaves the view.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener()
    {

        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            // Coordinates are relative to the view, so leaving it gives negative values or values
            // past its width or height.
            int x = (int) event.getX();
            int y = (int) event.getY();
            // ACTION_MASK strips the pointer-index bits, so multi-touch variants fall into the
            // base cases.
            switch (event.getAction() & MotionEvent.ACTION_MASK)
            {
                case MotionEvent.ACTION_DOWN:
                    // A new gesture starts inside the view, so the out-of-bounds marker is
                    // cleared.
                    outOfBorder = false;
                    v.setBackgroundColor(Color.parseColor("#77D0ED"));
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Restores the same colour used as the title bar background.
                    v.setBackgroundColor(Color.parseColor("#F7F7F7"));
                    outOfBorder = false;
                    break;

                case MotionEvent.ACTION_MOVE:
                    // The flag makes the restore happen once per gesture. For example, a drag to x
                    // = -5 resets the colour and sets the flag, later moves are skipped, and the
                    // highlight does not return if the finger comes back.
                    if (!outOfBorder)
                    {
                        // 判断是否点击到外面
                        if (x < 0 || x > v.getWidth() || y < 0 || y > v.getHeight())
                        {
                            v.setBackgroundColor(Color.parseColor("#F7F7F7"));
                            outOfBorder = true;
                        }
                    }
                    break;

                default:
                    break;
            }
            // Returning false leaves the view's normal click handling in place.
            return false;
        }

    };

    /**
     * Kept so createTitle and createProgressBar, which take no context parameter, can build views.
     */
    private Context context;

    /**
     * The context must be an Activity, because initUI casts it to one to read the display metrics.
     */
    public SubwindowFrame(Context context)
    {
        super(context);
        this.context = context;
        this.initUI(context);
    }

    /**
     * Called when the URL field loses focus and after a URL is submitted.
     */
    private void showTitleBar()
    {
        titleBar.setVisibility(VISIBLE);
        inputView.setVisibility(GONE);
    }

    /**
     * Hides the title bar and opens the URL editor pre-filled with the web view's current address.
     */
    private void showInputView()
    {
        titleBar.setVisibility(GONE);
        inputUrlEditText.setText(mWebview.getUrl());
        inputUrlEditText.setFocusable(true);
        // Select-all is enabled before focus is requested, so the whole URL is selected when focus
        // arrives and typing replaces it.
        inputUrlEditText.setSelectAllOnFocus(true);
        inputUrlEditText.requestFocus();
        inputUrlEditText.requestFocusFromTouch();
        inputUrlEditText.setFocusableInTouchMode(true);
        inputView.setVisibility(View.VISIBLE);
        // Asks the input method service to toggle the soft keyboard so the user can type into the
        // field just shown.
        InputMethodManager imm = (InputMethodManager) inputUrlEditText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // 显示软键盘
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Builds a 300ms decelerating animation that slides the view down by its own height while
     * fading it to transparent. At density 2, a 48dp bar is 96px, so it moves from 0 to 96 pixels.
     * The height is read when the animator is created, so a view with no layout yet would only
     * fade.
     */
    private Animator createDismissAnimator(View view)
    {
        ObjectAnimator moveOut = ObjectAnimator.ofFloat(view, "translationY", 0.0F, view.getHeight());
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 1.0F, 0.0F);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(moveOut, alpha);
        set.setDuration(300L);
        set.setInterpolator(new DecelerateInterpolator());
        // Only tracks the running flag; dismissBottomTitleBar adds a second listener to the same
        // set, and both listeners run.
        set.addListener(new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {
                isAnimatExecuting = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation)
            {
            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                isAnimatExecuting = false;
            }

            @Override
            public void onAnimationCancel(Animator animation)
            {
                isAnimatExecuting = false;
            }
        });
        return set;
    }

    /**
     * Builds outer bar, then rounded box, then EditText plus clear button, and assigns the
     * inputUrlEditText field as a side effect. The local inputView shadows the field of the same
     * name.
     */
    private LinearLayout createInputView(Context context)
    {
        LinearLayout inputView = new LinearLayout(context);

        // 48dp matches the title bar, so swapping the two does not shift the content below.
        LinearLayout.LayoutParams _inputView_params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                Utils.dip2px(context, 48));

        inputView.setOrientation(LinearLayout.HORIZONTAL);
        inputView.setGravity(Gravity.CENTER_VERTICAL);
        inputView.setBackgroundColor(Color.parseColor("#F7F7F7"));
        inputView.setLayoutParams(_inputView_params);
        inputView.setOnTouchListener(new InputOnTouchListener());

        LinearLayout inputviewLayout2 = new LinearLayout(context);
        LinearLayout.LayoutParams _inputviewLayout2_params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                Utils.dip2px(context, 38));
        // 5dp top margin + 38dp box + 5dp bottom margin = 48dp, exactly the outer bar's height.
        _inputviewLayout2_params.setMargins(Utils.dip2px(context, 20),
                Utils.dip2px(context, 5),
                Utils.dip2px(context, 20),
                Utils.dip2px(context, 5));

        inputviewLayout2.setOrientation(LinearLayout.HORIZONTAL);
        inputviewLayout2.setGravity(Gravity.CENTER_VERTICAL);
        inputviewLayout2.setLayoutParams(_inputviewLayout2_params);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(INPUTVIEW_SHADOW);
        drawable.setCornerRadius(Utils.dip2px(context, 8));
        // setBackground exists from API 16 on; older versions use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16)
        {
            inputviewLayout2.setBackground(drawable);
        }
        else
        {
            inputviewLayout2.setBackgroundDrawable(drawable);
        }

        inputUrlEditText = new EditText(context);
        // Zero width with weight 1 lets the field take all the width left after the fixed 34dp
        // clear button.
        LinearLayout.LayoutParams editText_params = new LinearLayout.LayoutParams(0,
                LayoutParams.WRAP_CONTENT);
        editText_params.gravity = Gravity.CENTER;
        editText_params.leftMargin = Utils.dip2px(context, 8);
        editText_params.weight = (float) 1.0;
        inputUrlEditText.setPadding(0, Utils.dip2px(context, 2), 0, 0);
        inputUrlEditText.setLayoutParams(editText_params);
        inputUrlEditText.setBackgroundColor(INPUTVIEW_SHADOW);
        inputUrlEditText.setTextSize(TEXT_SIZE);
        inputUrlEditText.setSingleLine(true);
        // A single line with IME_ACTION_DONE makes the keyboard's action key fire the editor
        // action listener below.
        inputUrlEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        inputUrlEditText.setOnFocusChangeListener(new OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                // Losing focus, for example by tapping elsewhere, returns to the title bar.
                if (!hasFocus)
                {
                    showTitleBar();
                }
            }
        });

        inputUrlEditText.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event)
            {
                String url = inputUrlEditText.getText().toString();
                // Empty input loads nothing and leaves the input view open.
                if (!url.isEmpty())
                {
                    String lowerUrl = url.toLowerCase(Locale.US);
                    if (!lowerUrl.startsWith("http://") && !lowerUrl.startsWith("https://"))
                    {
                        Log.i(TAG, "WebAppSubActivity http add url.");
                        url = "http://" + url;
                    }
                    mWebview.loadUrl(url);
                    showTitleBar();
                }
                // Returning false lets the default editor-action handling continue.
                return false;
            }
        });

        LinearLayout closeInputLayout = new LinearLayout(context);

        LinearLayout.LayoutParams closeInputParams = new LinearLayout.LayoutParams(Utils.dip2px(context, 34),
                Utils.dip2px(context, 34));
        closeInputLayout.setOrientation(LinearLayout.HORIZONTAL);
        closeInputLayout.setGravity(Gravity.CENTER_VERTICAL);
        closeInputLayout.setLayoutParams(closeInputParams);
        // Clears the field on every touch event it receives, down and up alike, and returns false
        // so the event is not consumed.
        closeInputLayout.setOnTouchListener(new OnTouchListener()
        {

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                inputUrlEditText.setText("");
                return false;
            }

        });

        ImageView img = new ImageView(context);
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(Utils.dip2px(context, 24),
                Utils.dip2px(context, 24));

        img.setImageDrawable(Utils.getDrawable(context, "ic_webapp_close.png"));
        imgParams.bottomMargin = Utils.dip2px(context, 1);
        imgParams.topMargin = Utils.dip2px(context, 1);
        imgParams.leftMargin = 0;
        imgParams.rightMargin = Utils.dip2px(context, 12);
        imgParams.weight = 0;
        img.setLayoutParams(imgParams);

        closeInputLayout.addView(img);

        inputviewLayout2.addView(inputUrlEditText);
        inputviewLayout2.addView(closeInputLayout);

        inputView.addView(inputviewLayout2);

        return inputView;
    }

    /**
     * Adds the title to the given row, either directly or inside a rounded box, depending on
     * shouldUseInputView, so that flag must already be set when initUI runs.
     */
    private void createTitle(LinearLayout titleBar)
    {
        title = new TextView(context);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.CENTER;
        // 10dp of space on each side keeps the ellipsized title clear of the separator before it.
        titleParams.leftMargin = titleParams.rightMargin = Utils.dip2px(context, 10);
        title.setLayoutParams(titleParams);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setSingleLine(true);
        title.setTextColor(Color.parseColor("#333333"));
        title.setTextSize(TEXT_SIZE);
        // In input mode the title is centred inside a 38dp grey box with rounded corners, the same
        // look as the URL field.
        if (shouldUseInputView)
        {
            title.setGravity(Gravity.CENTER);
            inputviewLayout = new LinearLayout(context);
            LinearLayout.LayoutParams inputview_params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    Utils.dip2px(context, 38));
            inputview_params.setMargins(Utils.dip2px(context, 25),
                    Utils.dip2px(context, 10),
                    Utils.dip2px(context, 8),
                    Utils.dip2px(context, 10));

            inputviewLayout.setOrientation(LinearLayout.VERTICAL);
            inputviewLayout.setGravity(Gravity.CENTER);
            inputviewLayout.setLayoutParams(inputview_params);

            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(INPUTVIEW_SHADOW);
            drawable.setCornerRadius(Utils.dip2px(context, 8));
            // Same API 16 split as in createInputView.
            if (Build.VERSION.SDK_INT >= 16)
            {
                inputviewLayout.setBackground(drawable);
            }
            else
            {
                inputviewLayout.setBackgroundDrawable(drawable);
            }
            inputviewLayout.addView(title);
            inputviewLayout.setVisibility(View.VISIBLE);
            titleBar.addView(inputviewLayout);
        }
        else
        {
            titleBar.addView(title);
        }

    }

    /**
     * Adds children in this order: title container, web view, content layout, overlay, bottom bar.
     * A RelativeLayout draws later children on top, so the progress bar covers the web view's top
     * edge, the overlay covers both, and the bottom bar sits above the overlay.
     */
    public void initUI(Context context)
    {
        Log.i(TAG, "WebAppsSubActivity -> createView start");

        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);

        // main layout
        this.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));

        // The id is set before any sibling uses it in a BELOW rule.
        titleBarContainer = new FrameLayout(context);
        RelativeLayout.LayoutParams titleBarContainer_params = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, Utils.dip2px(context, 48));
        titleBarContainer.setLayoutParams(titleBarContainer_params);
        titleBarContainer.setId(ID_TITLE_BAR);

        // title bar
        titleBar = new RelativeLayout(context);
        RelativeLayout.LayoutParams titleBar_params = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, Utils.dip2px(context, 48));
        // -1 is RelativeLayout.TRUE for rules that take no anchor.
        titleBar_params.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        titleBar.setBackgroundColor(Color.parseColor("#F7F7F7"));
        titleBar.setLayoutParams(titleBar_params);
        // Does nothing unless shouldUseInputView is true.
        titleBar.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (shouldUseInputView)
                {
                    showInputView();
                }
            }
        });

        // Its listener returns false for every event, so this click listener still fires.
        titleBar.setOnTouchListener(new TabBarOnTouchListener());

        // close button
        LinearLayout titleRight = new LinearLayout(context);
        LayoutParams titleRight_params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        titleRight_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        titleRight_params.addRule(RelativeLayout.CENTER_VERTICAL, -1);

        titleRight.setOrientation(LinearLayout.HORIZONTAL);
        titleRight.setGravity(Gravity.CENTER_VERTICAL);

        View titleRightSeparator = new View(context);
        titleRightSeparator.setLayoutParams(new LinearLayout.LayoutParams(
                Utils.dip2px(context, 1), Utils.dip2px(context, 25)));
        titleRightSeparator.setBackgroundColor(Color.parseColor("#CCCCCC"));

        titleRight.addView(titleRightSeparator);

        closeLayout = new LinearLayout(context);
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        closeParams.gravity = Gravity.CENTER;
        // Clickable, so the view receives the whole gesture and the highlight listener sees up and
        // cancel events.
        closeLayout.setClickable(true);
        closeLayout.setOnTouchListener(onTouchListener);

        ImageView img = new ImageView(context);
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(Utils.dip2px(context, 24),
                Utils.dip2px(context, 24));

        img.setImageDrawable(Utils.getDrawable(context, "ic_webapp_close.png"));
        imgParams.gravity = Gravity.CENTER;
        imgParams.bottomMargin = Utils.dip2px(context, 12);
        imgParams.topMargin = Utils.dip2px(context, 12);
        imgParams.leftMargin = Utils.dip2px(context, 12);
        imgParams.rightMargin = Utils.dip2px(context, 12);
        closeLayout.addView(img, imgParams);

        titleRight.addView(closeLayout, closeParams);
        titleBar.addView(titleRight, titleRight_params);
        titleRight.setId(ID_TITLE_RIGHT);

        // This local shadows the backLayout field: the local is the full-width row left of the
        // close group, and the field is the 45dp back button inside it.
        LinearLayout backLayout = new LinearLayout(context);
        LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        backLayoutParams.addRule(RelativeLayout.LEFT_OF, ID_TITLE_RIGHT);
        backLayout.setLayoutParams(backLayoutParams);
        backLayout.setGravity(Gravity.CENTER_VERTICAL);
        backLayout.setOrientation(LinearLayout.HORIZONTAL);

        this.backLayout = new LinearLayout(context);
        LinearLayout.LayoutParams back_params = new LinearLayout.LayoutParams(Utils.dip2px(context, 45),
                LayoutParams.MATCH_PARENT);
        back_params.gravity = Gravity.CENTER_VERTICAL;
        this.backLayout.setLayoutParams(back_params);
        this.backLayout.setClickable(true);
        // Same press feedback as the close button.
        this.backLayout.setOnTouchListener(onTouchListener);

        ImageView backImg = new ImageView(context);
        LinearLayout.LayoutParams backImgParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        backImgParams.gravity = Gravity.CENTER;
        backImgParams.bottomMargin = Utils.dip2px(context, 12);
        backImgParams.topMargin = Utils.dip2px(context, 12);
        backImg.setLayoutParams(backImgParams);
        Utils.setImageViewPhoto(context, backImg, "back.png");
        this.backLayout.addView(backImg);

        backLayout.addView(this.backLayout);
        
        View titleBarSeparator = new View(context);
        titleBarSeparator.setLayoutParams(new LinearLayout.LayoutParams(
                Utils.dip2px(context, 1), Utils.dip2px(context, 25)));
        titleBarSeparator.setBackgroundColor(Color.parseColor("#CCCCCC"));

        backLayout.addView(titleBarSeparator);

        Log.i(TAG, "WebAppsSubActivity -> createTitle.");
        // Called after the back button and separator are added, so the row reads back, separator,
        // title.
        createTitle(backLayout);
        titleBar.addView(backLayout);

        inputView = createInputView(context);
        // Starts hidden; titleBar is the visible child of the stacking container.
        inputView.setVisibility(View.GONE);

        titleBarContainer.addView(titleBar);
        titleBarContainer.addView(inputView);
        addView(titleBarContainer);

        // content layout
        RelativeLayout contentLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams contentLayout_params = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Sits right under the title bar and holds the 1dp separator and the progress bar.
        contentLayout_params.addRule(RelativeLayout.BELOW, ID_TITLE_BAR);
        contentLayout.setLayoutParams(contentLayout_params);

        View line1_separator = new View(context);
        RelativeLayout.LayoutParams line1_separatorParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, Utils.dip2px(context, 1));
        line1_separatorParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        line1_separator.setLayoutParams(line1_separatorParams);

        line1_separator.setBackgroundColor(Color.parseColor("#CCCCCC"));
        contentLayout.addView(line1_separator);

        // The progress bar relies on reflection. On any of the caught failures, only a log line is
        // written and the content layout keeps just its separator.
        try
        {
            progressBar = createProgressBar();
            contentLayout.addView(progressBar);
        }
        catch (NoSuchFieldException e)
        {
            Log.e(TAG, "WebAppsSubActivity " + e.getMessage());
        }
        catch (ClassNotFoundException e)
        {
            Log.e(TAG, "WebAppsSubActivity " + e.getMessage());
        }
        catch (IllegalAccessException e)
        {
            Log.e(TAG, "WebAppsSubActivity " + e.getMessage());
        }
        catch (IllegalArgumentException e)
        {
            Log.e(TAG, "WebAppsSubActivity " + e.getMessage());
        }

        mWebview = new SDKWebview2(context);
        RelativeLayout.LayoutParams webView_params = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Fills everything below the title bar; the content layout added after it draws over its
        // top edge.
        webView_params.addRule(RelativeLayout.BELOW, ID_TITLE_BAR);
        mWebview.setLayoutParams(webView_params);

        this.addView(mWebview);

        overlay = new View(context);
        RelativeLayout.LayoutParams overlay_params = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        overlay_params.addRule(RelativeLayout.BELOW, ID_TITLE_BAR);
        overlay.setLayoutParams(overlay_params);
        overlay.setVisibility(View.GONE);
        // Returns true for every event, so while it is visible nothing under it receives touches.
        // With the bottom bar shown and no animation running, a touch hides the bar and, through
        // overlayPreserve, the overlay itself.
        overlay.setOnTouchListener(new View.OnTouchListener()
        {

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                Log.i(TAG, "WebAppSubActivity -> overlay onTouch");
                if (bottomTitleBarFlag && !isAnimatExecuting)
                {
                    // Cleared so the end of the animation also hides this overlay.
                    overlayPreserve = false;
                    dismissBottomTitleBar();
                }
                return true;
            }
        });

        addView(contentLayout);
        addView(overlay);
        loadingTextView = new TextView(context);
        // The loading message comes from SDKStrings and is centred in full-size layout params.
        loadingTextView.setText(SDKStrings.getInstance().get_anyoffice_webapp_loading_info());
        loadingTextView.setTextColor(Color.BLACK);
        loadingTextView.setTextSize(20);
        RelativeLayout.LayoutParams loadingTextView_params = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        loadingTextView.setLayoutParams(loadingTextView_params);
        loadingTextView.setGravity(Gravity.CENTER);

        overlay_params.addRule(RelativeLayout.BELOW, ID_TITLE_BAR);

        bottomTitleBar = new RelativeLayout(context);
        RelativeLayout.LayoutParams bottomTitleBar_params = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, Utils.dip2px(context, 48));
        bottomTitleBar_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        // INVISIBLE rather than GONE keeps the bar measured, so it has a real height when a
        // dismiss animator reads getHeight.
        bottomTitleBar.setVisibility(View.INVISIBLE);
        bottomTitleBar.setBackgroundColor(Color.WHITE);

        /* webapp文本字号设置 */
        BottomTextView mTextView = new BottomTextView(context);
        RelativeLayout.LayoutParams mTextView_params = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mTextView_params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        // initWebTextZoom is called before the view is added, centred in the bottom bar.
        mTextView.initWebTextZoom();
        bottomTitleBar.addView(mTextView, mTextView_params);

        bottomClose = new LinearLayout(context);
        RelativeLayout.LayoutParams bottomClose_params = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        bottomClose_params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        // Right-aligned and vertically centred, like the top close group.
        bottomClose_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        closeParams.gravity = Gravity.CENTER;
        bottomClose.setClickable(true);
        bottomClose.setLayoutParams(bottomClose_params);

        ImageView upImg = new ImageView(context);
        LinearLayout.LayoutParams upImgParams = new LinearLayout.LayoutParams(Utils.dip2px(context, 24),
                Utils.dip2px(context, 24));

        upImg.setImageDrawable(Utils.getDrawable(context, "ic_webapp_close.png"));
        upImgParams.gravity = Gravity.CENTER;
        upImgParams.bottomMargin = Utils.dip2px(context, 12);
        upImgParams.topMargin = Utils.dip2px(context, 12);
        upImgParams.leftMargin = Utils.dip2px(context, 12);
        upImgParams.rightMargin = Utils.dip2px(context, 12);
        bottomClose.addView(upImg, upImgParams);
        bottomTitleBar.addView(bottomClose);

        View line_separator = new View(context);
        RelativeLayout.LayoutParams line_separatorParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, Utils.dip2px(context, 1));
        line_separator.setLayoutParams(line_separatorParams);
        line_separatorParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        line_separator.setBackgroundColor(Color.parseColor("#CCCCCC"));
        // Clickable, so taps on the bar's empty area are consumed instead of reaching the overlay
        // or web view below.
        bottomTitleBar.setClickable(true);
        bottomTitleBar.addView(line_separator, line_separatorParams);

        addView(bottomTitleBar, bottomTitleBar_params);

    }

    /**
     * Builds a determinate 0–100 progress bar with a transparent track and a left-to-right colour
     * fill. Through reflection it sets ProgressBar's private mOnlyIndeterminate to false so
     * determinate mode is accepted, and it throws if the field or class cannot be reached.
     */
    @SuppressWarnings("deprecation")
    private WebLoadProgressBar createProgressBar() throws ClassNotFoundException,
            IllegalAccessException, NoSuchFieldException
    {
        WebLoadProgressBar progressBar = new WebLoadProgressBar(context);
        Class<?> progressClazz = Class.forName("android.widget.ProgressBar");
        Field onlyIndeterminateField = progressClazz.getDeclaredField("mOnlyIndeterminate");
        onlyIndeterminateField.setAccessible(true);
        onlyIndeterminateField.set(progressBar, false);

        RelativeLayout.LayoutParams progressBar_params = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, Utils.dip2px(context, 2));
        progressBar_params.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);

        progressBar.setMax(100);
        progressBar.setProgress(0);
        progressBar.setIndeterminate(false);

        // getDrawable(int) is the deprecated single-argument form, hence the suppression on this
        // method.
        progressBar.setProgressDrawable(context.getResources().getDrawable(
                android.R.drawable.progress_horizontal));

        progressBar.setVisibility(View.VISIBLE);
        progressBar.setLayoutParams(progressBar_params);
        // The cast requires the platform progress_horizontal drawable to be a LayerDrawable.
        LayerDrawable layerDrawable = (LayerDrawable) progressBar.getProgressDrawable();
        Drawable bgDrawable = layerDrawable.findDrawableByLayerId(android.R.id.background);
        // Only the track layer is made fully transparent; the progress layer is replaced below.
        if (bgDrawable != null)
        {
            // 设置背景为透明
            bgDrawable.setAlpha(0);
        }

        ColorDrawable colorDrawable = new ColorDrawable(0xff58c1e9);
        // The ProgressBar sets the clip level from progress over max on a 0–10000 scale, so
        // progress 50 of 100 gives level 5000 and shows the left half of the colour.
        ClipDrawable clipDrawable = new ClipDrawable(colorDrawable, Gravity.LEFT,
                ClipDrawable.HORIZONTAL);

        // The custom fill takes the place of the platform's progress layer inside the same
        // LayerDrawable.
        layerDrawable.setDrawableByLayerId(android.R.id.progress, clipDrawable);

        return progressBar;
    }

    /**
     * Slides and fades the bottom bar out, then makes it GONE and clears bottomTitleBarFlag. A
     * cancel only clears isAnimatExecuting, which leaves the bar, the flag and the overlay as they
     * were.
     */
    private void dismissBottomTitleBar()
    {
        Animator animatorHide = createDismissAnimator(bottomTitleBar);
        animatorHide.addListener(new Animator.AnimatorListener()
        {

            @Override
            public void onAnimationStart(Animator animation)
            {
                isAnimatExecuting = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation)
            {
            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                bottomTitleBar.setVisibility(View.GONE);
                // The overlay stays visible only when overlayPreserve was true at the moment the
                // animation ended.
                if (!overlayPreserve)
                {
                    overlay.setVisibility(View.GONE);
                }
                // Reset, so the next dismissal hides the overlay unless something sets the flag
                // again first.
                overlayPreserve = false;
                bottomTitleBarFlag = false;
                isAnimatExecuting = false;
            }

            @Override
            public void onAnimationCancel(Animator animation)
            {
                isAnimatExecuting = false;
            }
        });
        animatorHide.start();
    }

    /**
     * Returns false for every event, so it never consumes touches on the title bar and its click
     * listener still runs.
     */
    static class TabBarOnTouchListener implements View.OnTouchListener
    {

        @Override
        public boolean onTouch(View v, MotionEvent event)
        {

            return false;
        }

    }

    /**
     * Attached to the outer input bar; it also returns false every time, leaving touch handling to
     * the views themselves.
     */
    static class InputOnTouchListener implements View.OnTouchListener
    {
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {

            return false;
        }

    }

}
