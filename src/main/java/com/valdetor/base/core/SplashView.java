/*
 * Builds a full-screen splash ad view in code and picks one of two layouts from the splash type in
 * the ad data. renderPage hands the ad data to the superclass, removes any earlier layout, builds
 * either the horizontal layout (blurred background, icon, title, stars, large image and
 * description) or the vertical layout (one large image as tall as the screen), then adds it and
 * keeps it as mainView. Both layouts put a skip view, an empty custom container and an ad badge
 * over the content. addCustomView and getCustomParentView reach that container through mainView,
 * so they depend on renderPage having run first. Images are decoded with downsampling and kept in
 * a bitmap cache owned by this view, which clear() empties.
 */
package com.valdetor.base.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.valdetor.base.cache.BitmapCache;
import com.valdetor.base.cache.DefaultBitmapCache;
import com.valdetor.base.callback.AdEventListener;
import com.valdetor.base.config.Const;
import com.valdetor.base.enums.AdType;
import com.valdetor.base.utils.ContextHolder;
import com.valdetor.base.utils.Image;
import com.valdetor.base.utils.SLog;
import com.valdetor.base.utils.Utils;
import com.valdetor.base.view.AdIconView;
import com.valdetor.base.view.SkipView;
import com.valdetor.base.vo.AdsSplashVO;
import com.valdetor.base.vo.AdsVO;

import java.io.File;

@Keep
public class SplashView extends AdvanceNative {
    /**
     * View IDs are generated once when the class loads and are shared by every instance. The
     * RelativeLayout rules (RIGHT_OF ID_ICON, BELOW ID_TITLE, ABOVE ID_CUSTOM_PARENT_VIEW) and
     * addCustomView's lookup all depend on these values.
     */
    public static final int ID_ICON = Utils.generateViewId();
    public static final int ID_TITLE = Utils.generateViewId();
    private static final int ID_STAR_LAYOUT = Utils.generateViewId();
    public static final int ID_LARGE_IMAGE = Utils.generateViewId();
    public static final int ID_CLOSE = Utils.generateViewId();
    public static final int ID_DESC = Utils.generateViewId();
    public static final int ID_CUSTOM_PARENT_VIEW = Utils.generateViewId();

    /**
     * The type of splash.
     */
    private int splashType;

    /**
     * Only copyValueFromAdsVO sets this. renderPage chooses its layout from the splashType of the
     * AdsSplashVO passed to it, where 1 means the horizontal layout and any other value the
     * vertical one.
     */
    public int getSplashType() {
        return splashType;
    }

    private void setSplashType(int splashType) {
        this.splashType = splashType;
    }

    /**
     * The text of skip button
     */
    public String skip;

    public String getSkip() {
        return skip;
    }

    /**
     * getSkipView reads this when it builds a layout, so a new value shows only after the next
     * renderPage.
     */
    public void setSkip(String skip) {
        this.skip = skip;
    }

    /**
     * The count of down time, default 3
     */
    public int countdown = 3;

    public int getCountdown() {
        return countdown;
    }

    /**
     * No range check is applied here. getSkipView passes the value straight to SkipView on the
     * next layout build.
     */
    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    /**
     * Keyed by a file's absolute path. It holds the downsampled, unblurred bitmaps that loadImage
     * decodes.
     */
    private BitmapCache cache;
    private RelativeLayout mainView;

    public SplashView(Context context) {
        super(context);
        // The cache is created once per view and lives until clear() empties it.
        cache = new DefaultBitmapCache(context);
    }

    @Override
    public void copyValueFromAdsVO(AdsVO adsVO) {
        super.copyValueFromAdsVO(adsVO);
        if (adsVO instanceof AdsSplashVO) {
            AdsSplashVO adsSplashVO = (AdsSplashVO) adsVO;
            setSplashType(adsSplashVO.splashType);
            setSkip(adsSplashVO.skip);
            setCountdown(adsSplashVO.countdown);
        }
    }

    public void renderPage(AdsSplashVO adsSplashVO, AdEventListener adEventListener) {
        // The ad data is handed over before any building starts, because the builders read the
        // image files, title and description through inherited getters.
        setNativeVO(adsSplashVO, adEventListener, AdType.SPLASH);
        // Removing the previous layout keeps only one layout child. Any custom view placed in the
        // old container is dropped along with it and must be added again.
        if (mainView != null) {
            removeView(mainView);
        }
        if (adsSplashVO.splashType == 1) {
            mainView = getHorizontalView();
        } else {
            mainView = getVerticalView();
        }
        // mainView always refers to the most recently rendered layout, which replaces the one
        // before. addCustomView and getCustomParentView() look up the custom area through it.
        addView(mainView);
    }

    private RelativeLayout getHorizontalView() {
        Context context = ContextHolder.getGlobalAppContext();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        //大图
        ImageView largeImg = new ImageView(context);
        largeImg.setId(ID_LARGE_IMAGE);
        largeImg.setAdjustViewBounds(true);
        largeImg.setScaleType(ImageView.ScaleType.FIT_XY);
        // The large image's height is 52.6% of the screen width. Example: a 1080px wide screen
        // gives (int) 568.08 = 568.
        int largeImgHeight = (int) (displayMetrics.widthPixels * 0.526);
        largeImg.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, largeImgHeight));
        loadImage(getImageFile(), largeImg, false);

        // 70% of the height left below the large image. On a 1080x1920 screen: (1920 - 568) * 0.7
        // = 946.4, truncated to 946. A screen no taller than the image throws here.
        int detailsHeight = (int) ((displayMetrics.heightPixels - largeImgHeight) * 0.7);
        if (detailsHeight <= 0) {
            throw new RuntimeException("detailsHeight is illegal value of the getHorizontalView method..");
        }

        final RelativeLayout mainRoot = new RelativeLayout(context);
        mainRoot.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        //背景图
        ImageView bgImage = new ImageView(context);
        bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The background fills the root and is bottom-aligned. It shows a blurred copy of the same
        // image file as the large image.
        bgParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        loadImage(getImageFile(), bgImage, true);
        bgImage.setLayoutParams(bgParams);
        mainRoot.addView(bgImage);
        //背景图上面加一个半透明灰色层
        mainRoot.addView(getBlurView(context));
        //内容 root
        LinearLayout contentRoot = new LinearLayout(context);
        contentRoot.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The bottom margin is 6% of detailsHeight, for example 946 * 0.06 = 56.76, truncated to
        // 56.
        rootParams.setMargins(0, 0, 0, (int) (detailsHeight * 0.06F));
        mainRoot.addView(contentRoot, rootParams);
        //顶部信息布局
        RelativeLayout positionLayout = new RelativeLayout(context);
        // Using the 1080x1920 example: side padding 54, top 946 * 0.18 = 170, bottom 946 * 0.20 =
        // 189. The top and bottom values are reused later in descAndCustomHeight.
        int padding = (int) (displayMetrics.widthPixels * 0.05F);
        int paddingTop = (int) (detailsHeight * 0.18F);
        int paddingBottom = (int) (detailsHeight * 0.20F);
        positionLayout.setPadding(padding, paddingTop, padding, paddingBottom);
        positionLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        //图标
        padding = Utils.dpToPx(2);
        ImageView iconImg = getIconImg(context);
        loadImage(getIconFile(), iconImg, false);
        // The icon is a fixed square at 22% of the screen width, for example 1080 * 0.22 = 237.
        int iconSize = (int) (displayMetrics.widthPixels * 0.22F);
        iconImg.setMaxHeight(iconSize);
        iconImg.setMaxWidth(iconSize);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
        iconImg.setPadding(padding, padding, padding, padding);
        positionLayout.addView(iconImg, iconParams);
        //标题
        TextView titleView = getTitleView(displayMetrics.widthPixels, context, getTitle());
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // RIGHT_OF only works because getIconImg gave the icon ID_ICON inside this same
        // RelativeLayout.
        titleParams.addRule(RelativeLayout.RIGHT_OF, ID_ICON);
        titleParams.setMargins(Utils.dpToPx(10), 0, 0, 0);
        titleView.setLayoutParams(titleParams);
        positionLayout.addView(titleView);
        //加星
        LinearLayout starsLayout = getStarsLayout(4F, context, (int) (displayMetrics.widthPixels * 0.054F));
        RelativeLayout.LayoutParams starsParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        starsParams.setMargins(0, Utils.dpToPx(18), 0, 0);
        // The stars sit below the title and to the right of the icon, which depends on ID_TITLE
        // set in getTitleView.
        starsParams.addRule(RelativeLayout.BELOW, ID_TITLE);
        starsParams.addRule(RelativeLayout.RIGHT_OF, ID_ICON);
        starsLayout.setLayoutParams(starsParams);
        positionLayout.addView(starsLayout);
        //把相关内容加上
        contentRoot.addView(positionLayout);//第一部分内容
        //内容图
        contentRoot.addView(largeImg);
        //最下边的布局
        int descAndCustomHeight = displayMetrics.heightPixels - iconSize - paddingTop - paddingBottom - largeImgHeight;
        if (descAndCustomHeight <= 0) {
            throw new RuntimeException("descAndCustomHeight is illegal value of the getHorizontalView method..");
        }
        RelativeLayout descRoot = new RelativeLayout(context);
        // Side padding is 5.8% of the width (1080 gives 62). Top padding is 2% of detailsHeight
        // (946 gives 18).
        int descPadding = (int) (displayMetrics.widthPixels * 0.058F);
        int descPaddingTop = (int) (detailsHeight * 0.02F);
        int descPaddingBottom = Utils.dpToPx(8);
        descRoot.setPadding(descPadding, descPaddingTop, descPadding, descPaddingBottom);
        // The description gets half of the remaining space, for example 756 * 0.5 = 378. The other
        // half stays free at the bottom, where the custom container is aligned.
        int descHeight = (int) (descAndCustomHeight * 0.5F);
        if (descHeight <= 0) {
            throw new RuntimeException("descHeight is illegal value of the getHorizontalView method..");
        }
        descRoot.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, descHeight));
        RelativeLayout.LayoutParams descParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        descParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The text area passed in is the description box minus its vertical padding, for example
        // 378 - 18 - the 8dp bottom padding. getDescView uses it to work out how many lines fit.
        TextView descView = getDescView(displayMetrics.widthPixels, context, getDesc(), descHeight - descPaddingTop - descPaddingBottom);
        //如果 desc 不显示，descView 将等于 null
        if (descView != null) {
            descRoot.addView(descView, descParams);
        }

        contentRoot.addView(descRoot);

        contentRoot.findFocus();
        // Only the content column reports clicks. The background, skip view, custom container and
        // badge are siblings of it in mainRoot, not children.
        contentRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifySdkAdClicked();
            }
        });

        //skip
        mainRoot.addView(getSkipView(context));
        //用户自定义的view
        mainRoot.addView(getCustomParentView(context));
        //广告标识
        mainRoot.addView(getAdIcon(context));
        // The skip view, custom container and ad badge were added after the content, so
        // RelativeLayout draws them over it. The badge sits directly above the bottom-aligned
        // container.
        return mainRoot;
    }

    private RelativeLayout getVerticalView() {
        Context context = ContextHolder.getGlobalAppContext();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        //大图
        ImageView largeImg = new ImageView(context);
        largeImg.setId(ID_LARGE_IMAGE);
        largeImg.setAdjustViewBounds(true);
        largeImg.setScaleType(ImageView.ScaleType.FIT_XY);
        // The large image is as tall as the screen and FIT_XY, so the picture is stretched to the
        // full width and height with no cropping.
        largeImg.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dm.heightPixels));
        loadImage(getImageFile(), largeImg, false);

        final RelativeLayout mainRoot = new RelativeLayout(context);
        mainRoot.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        //内容
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        mainRoot.addView(content, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        content.addView(largeImg);
        // Only the content column holding the image reports ad clicks, just as in the horizontal
        // layout.
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifySdkAdClicked();
            }
        });

        //skip
        mainRoot.addView(getSkipView(context));
        //用户自定义的view
        mainRoot.addView(getCustomParentView(context));
        //广告标识
        mainRoot.addView(getAdIcon(context));

        // The overlays were added after the content here too, so they draw on top of the
        // full-screen image.
        return mainRoot;
    }

    @NonNull
    private LinearLayout getStarsLayout(float star, Context context, int starSizePx) {
        // A size of zero or less throws before anything is built.
        if (starSizePx <= 0) {
            throw new RuntimeException("starSizePx is illegal value of the getStarsLayout method..");
        }
        LinearLayout starsLayout = new LinearLayout(context);
        starsLayout.setOrientation(LinearLayout.HORIZONTAL);
        starsLayout.setId(ID_STAR_LAYOUT);
        // Every star uses a square of starSizePx with weight 1 and a 10dp left margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                starSizePx, starSizePx, 1);
        params.setMargins(Utils.dpToPx(10), 0, 0, 0);
        // Because star is a float, this adds one full star for each integer below it. 4F gives 4
        // stars, and 3.5F also gives 4 (i = 0 to 3).
        for (int i = 0; i < star; i++) {
            ImageView starImg = new ImageView(context);
            starImg.setImageDrawable(Image.toDrawable(Const.STAR_FULL));
            starsLayout.addView(starImg, params);
        }
        // Only when the rating is exactly 4 is a fifth image, decoded from the embedded data,
        // appended. The call above therefore shows five images.
        if (star == 4) {
            ImageView starImg = new ImageView(context);
            starImg.setImageDrawable(Image.toDrawable("data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAACkAAAAnCAYAAACSamGGAAAAAXNSR0IArs4c6QAABRlJREFUWAm1WGtsFFUUPq3Usi3QLhSUWqCAQCtFI8hDrDEBBapYjCSgCYlGIkREovJD1B/y+EWCqFGDQUNIjIn4ShCNiQSpIRLEpgYCETBKK+9njaClVlq/b2buvTOT2Z3Zme1Jvj3n3Oc35763oGf7eMmjlKKtz4D1QBMQLo2HQsv0CS2RW4EtKD4HmAhUAteBxFKYuAXTQC3MBY47BPpJx06s8knydR+b53x+bDdfJFNg0OBjcQf8+3xpsdx8keRCsWXw3cqiftvtxLXzQXIkOjdDW/2YSFE/xWcCjMXKiavzQfIN3XnVwyJDZ4rUrdJJMDyOOyOqnZTkzehonu5sJKJIGfaISHGFbYvcCmOKcuLopCSf0Z1WzhJJc604UvWQsqgTzc0kJBnFVzST6oXatAz6hUUqjZGcq5xcdRKSnIv2icUIVkz19l06XKRmuTvtfbeTi53LsZhGw7XAYKAacCYgrNoV+AkQRrP1E5F/TjGTkV8NHAbOAceAs0CoFARcMIaiVg3ArYWaxEYDI4ASwCtjl6BUBpIsefJrkZaXvHVsrwvqBPAbcBQ4ApD4r8ApaTzEfEtIchGsScBtwBigCtCTCXZmqZgmMv2DzPkqp/lFkdPfKi+KZoQV6RaS7IlSyypThu9IYdRKKkUG4qLDFR1VLu4TudQicgWB6zgj0n4wak0hyWUo/a6nRvp2kf4Y4X6joIGSYTaxG/p6iiVyuv8TuYaA/Y0Rv3rcQSv8P9QcVs1vVHPyXqR8DxRYOcUDRSa/aUdLFe1t3dMtsvcpRLvZ3dNSzM3NhU7KHmhzcnReRoWn8XWt7gq9Z5Ng03w/wZUkyE4VSdo7gJnAn3Sku9P+Ms6l3pTOSyL7lmKuclFreRYENypPDbfyqe8CfnInSP2HGPo7PUl5cUiw6VERaiOPg+DHxvVGUqVzUswBuOHasn+FyIW9ysuP7jgt0rzST/AFP0F2FhRJRYKbd6tyLD1tk8gQrrGEwsWxH0dm11V3Q/eD4C53grLdc1KlKd0GYwZgxuLAOpWXTB9c6ye4PBNBdpSNJPN3AzXACTrCIWr71DJj/7QfwCL5XVVnAOpB0LtPq1xHh5FksYvAq055+9TQTgyDp46RLSD4g3GDrSgkWZPnuS08FpNIH/7JoWWAtrIYUUnW6zaSbkUlvGRpwaUzXKKSvEU3lbpJm7GM/nzyaBmvrSxGVJI4zB0pKlNWPJ1CJM2UGS5f1uH2kl2i3MwHoQkTvmK6AdL1F3bVbfbCGjQR9/d7RMp5RQ2QAeOwU5xVGXh7OLuHSvHpKCTrUOdGq156gvtxZTd1vcMmd3iDafr8HpFf3sJdfj6u0UtwzTOzxSpUhsv+OV66LOF5+5VjB6qoJO3K5eTryL/tNjm+Ya6dV6le3fY59tUv8Ph4Aq+ihSKlzsjmOC+jzMlJumfezCknd4jsnIUL/jt+gnwjPAggjEp68IrZKrKrAS+Y90T4ceWIpBHMjewShaRpsRCjvnseHlYv4+9RDLOR4zDxt4XMBr4BngemA96Nmh/1XSMuKz8iS8soLB6zMHWyMbJdMFiKO+8FIEUnQH5G2ipgJ4CQBcpUpL4GNHhz+QjQVTJeLlgnLJJjUSaI4GWk46Zq/e3MIda9wfYLw8YpwCgfNZmeKln3yzCSM0yjlnUMv8uAMcBmKyX6Dz+mFlgEeKeByAPZmgkjmUblK8AZYA3ATjYBjGQcYfg+AnjMLgaOAGy/L5BR/gdh3B5llTJohgAAAABJRU5ErkJggg=="));
            starsLayout.addView(starImg, params);
        }
        return starsLayout;
    }

    @NonNull
    private ImageView getIconImg(Context context) {
        ImageView iconImg = new ImageView(context);
        // The ID must be set, because the title and stars are placed with RIGHT_OF rules against
        // it.
        iconImg.setId(ID_ICON);
        // The rounded white border is the background. The 2dp padding set by the caller leaves it
        // visible around the bitmap.
        iconImg.setBackgroundDrawable(getImageBorder());
        iconImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iconImg.setAdjustViewBounds(true);
        return iconImg;
    }

    @NonNull
    private TextView getTitleView(int screenWidth, Context context, String title) {
        TextView titleView = new TextView(context);
        titleView.setId(ID_TITLE);
        titleView.setGravity(Gravity.LEFT);
        titleView.setMaxLines(2);
        // The text size is 5% of the screen width in pixels, for example 1080 gives 54px. If the
        // width is 0, it falls back to 22 scaled pixels.
        if (screenWidth != 0) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 0.05F);
        } else {
            titleView.setTextSize(22);
        }
        titleView.setTextColor(Color.WHITE);
        titleView.setMaxWidth(Integer.MAX_VALUE);
        titleView.setText(title);
        return titleView;
    }

    //如果 desc 不显示，返回值将等于 null
    private TextView getDescView(int screenWidth, Context context, String desc, final int descHeight) {
        // An area of zero or less throws. The caller has already subtracted the padding from the
        // box height.
        if (descHeight <= 0) {
            throw new RuntimeException("descHeight is illegal value of the getDescView method..");
        }
        final TextView descView = new TextView(context);
        descView.setId(ID_DESC);
        if (screenWidth != 0) {
            // The text size is 4.8% of the width in pixels (1080 gives 51.84px), with 18 scaled
            // pixels when the width is 0.
            descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 0.048F);
        } else {
            descView.setTextSize(18);
        }
        descView.setLineSpacing(0f, 1.2f);
        // This is read only after the size and the 1.2 spacing multiplier are set, so the line
        // height includes both.
        final float textHeight = descView.getLineHeight();

        SLog.d("getDescView descHeight=" + descHeight + ",textHeight=" + textHeight);
        // Whole lines that fit, truncated. Example: 336px of space with a 70px line height gives
        // 4. A result of 0 means no description view is returned.
        final int maxLines = (int) (descHeight / textHeight);
        if (maxLines <= 0) {//不显示
            return null;
        } else {
            descView.setMaxLines(maxLines);
            // The posted check runs later, after measuring, so getMeasuredHeight holds a real
            // value. The text and ellipsize set below are already in place by then.
            descView.post(new Runnable() {
                @Override
                public void run() {
                    //Activity 已结束或已销毁时不再处理
                    if (getContext() instanceof Activity) {
                        Activity activity = (Activity) getContext();
                        if (activity.isFinishing()) {
                            return;
                        }

                        // isDestroyed exists only from API 17, so on older devices only the
                        // finishing check applies.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            if (activity.isDestroyed()) {
                                return;
                            }
                        }
                    }

                    //最后一行如果不显示完整，这里减少一行
                    if (descView.getMeasuredHeight() + 10 >= descHeight) {
                        descView.setMaxLines(maxLines > 1 ? (maxLines - 1) : 1);//至少显示一行
                    }
                }
            });
            descView.setEllipsize(TextUtils.TruncateAt.END);
            descView.setTextColor(Color.WHITE);
            // The description is parsed as HTML, so its markup is rendered rather than shown as
            // text.
            descView.setText(Html.fromHtml(desc));
        }
        return descView;
    }

    @NonNull
    private View getBlurView(Context context) {
        View v = new View(context);
        // A mid-grey view at 50% alpha dims the blurred background beneath the content.
        v.setBackgroundColor(Color.rgb(61, 61, 61));
        v.setAlpha(0.5F);
        v.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        return v;
    }

    //圆角，白色边框
    private Drawable getImageBorder() {
        // The 2dp corner radius and 2dp white stroke frame the icon image.
        GradientDrawable roundDraw = new GradientDrawable();
        roundDraw.setCornerRadius(Utils.dpToPx(2));
        roundDraw.setStroke(Utils.dpToPx(2), Color.WHITE);
        roundDraw.setShape(GradientDrawable.RECTANGLE);
        return roundDraw;
    }

    @NonNull
    private View getSkipView(Context context) {
        // The countdown and skip text are read now, so the SkipView keeps the values that were
        // current at build time.
        SkipView skipView = new SkipView(context, getCountdown(), getSkip());
        skipView.setId(ID_CLOSE);
        // The skip view is a 48x30dp box at the top right, 24dp below the top edge and 11dp in
        // from the right.
        RelativeLayout.LayoutParams skipViewParams = new RelativeLayout.LayoutParams(Utils.dpToPx(48), Utils.dpToPx(30));
        skipViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        skipViewParams.setMargins(0, Utils.dpToPx(24), Utils.dpToPx(11), 0);
        skipView.setLayoutParams(skipViewParams);
        return skipView;
    }

    @NonNull
    private View getAdIcon(Context context) {
        View adIcon = new AdIconView(context);
        // The badge is 42x16dp, right-aligned and placed just above the custom container. This
        // only resolves if that container is a child of the same RelativeLayout.
        RelativeLayout.LayoutParams adIconParams = new RelativeLayout.LayoutParams(Utils.dpToPx(42), Utils.dpToPx(16));
        adIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        adIconParams.addRule(RelativeLayout.ABOVE, SplashView.ID_CUSTOM_PARENT_VIEW);
        adIconParams.setMargins(0, 0, Utils.dpToPx(4), 0);
        adIcon.setLayoutParams(adIconParams);
        return adIcon;
    }

    /**
     * The container spans the full width and is aligned to the bottom. It is empty and wraps its
     * content until addCustomView fills it. The END rule is added only on API 17 and above.
     */
    private ViewGroup getCustomParentView(Context context) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            params.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
        }
        RelativeLayout customParentView = new RelativeLayout(context);
        customParentView.setId(ID_CUSTOM_PARENT_VIEW);
        customParentView.setLayoutParams(params);
        return customParentView;
    }

    /**
     * Bitmaps are decoded from the file at most once per path while they stay in the cache. A
     * failed decode or blur leaves the ImageView unchanged.
     */
    private void loadImage(File file, ImageView into, boolean isBlur) {
        if (into == null) return;
        String path = file.getAbsolutePath();
        Bitmap bitmap = cache.get(path);
        if (bitmap == null) {
            BitmapFactory.Options ops = new BitmapFactory.Options();
            // The first decode reads only outWidth and outHeight without allocating pixels, and
            // the sample size is chosen from them.
            ops.inJustDecodeBounds = true;
            // RGB_565 drops alpha and uses 2 bytes per pixel, which halves memory compared with
            // ARGB_8888.
            ops.inPreferredConfig = Bitmap.Config.RGB_565;
            BitmapFactory.decodeFile(path, ops);
            ops.inJustDecodeBounds = false;
            int ratio = 1;
            // Landscape images are limited to about 720px wide and portrait ones to about 1280px
            // tall. Example: a 2000x1000 image gives 2000/720 = 2.77, truncated to 2. Square
            // images follow the width limit.
            if (ops.outWidth >= ops.outHeight && ops.outWidth > 720) {
                ratio = (int) (ops.outWidth / 720F);
            } else if (ops.outWidth < ops.outHeight && ops.outHeight > 1280) {
                ratio = (int) (ops.outHeight / 1280F);
            }
            // The ratio is already at least 1 on every branch above, so a full-size decode uses a
            // sample size of 1.
            ops.inSampleSize = ratio > 0 ? ratio : 1;
            bitmap = BitmapFactory.decodeFile(path, ops);
            // Nothing is cached when decoding fails, so the next call tries the file again.
            if (bitmap == null) return;
            // The unblurred bitmap is cached, so the background's second load of the same file
            // reuses the large image's decode.
            cache.put(path, bitmap);
        }
        if (isBlur) {
            // The blur runs on each call and is not cached.
            bitmap = Image.blur(bitmap);
            if (bitmap == null) return;
        }
        into.setImageBitmap(bitmap);
    }

    /**
     * Empties the bitmap cache, so the next renderPage decodes its image files again.
     */
    public void clear() {
        cache.clear();
    }

    @Keep
    public void addCustomView(View view) {
        if (mainView != null) {
            ViewGroup customParentView = mainView.findViewById(SplashView.ID_CUSTOM_PARENT_VIEW);
            if (customParentView != null) {
                customParentView.removeAllViews();//只能放一个
                //从现在的 parent 中移除
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                customParentView.addView(view);
            }
        }
    }

    @Keep
    public ViewGroup getCustomParentView() {
        return mainView.findViewById(SplashView.ID_CUSTOM_PARENT_VIEW);
    }

}
