/*
 * Builds a title bar by inflating one fixed layout and adding it as this RelativeLayout's child,
 * then lets callers fill it through overloaded setters. The constructor runs init first, because
 * every setter writes straight to the child views that init looks up. Each setter sets the back
 * icon, using a default drawable when 0 is passed, and also sets the title and click listeners,
 * then makes chosen left or right slots visible. No method here hides a slot again, so a slot
 * shown by an earlier call stays shown. Getters hand out the child views for any further changes.
 */
package app.share.com.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.share.com.adlibrary.R;

/**
 * @discription 通用HeaderView
 * @usage CommonHeaderView headerView = new CommonHeaderView(this, null);
 */
public class CommonHeaderView extends RelativeLayout {
    /**
     * Child views found by id in init. Some overloads attach clicks to a container view and others
     * to a single slot, so the area that reacts to a tap depends on which overload was called
     * last.
     */
    private ImageView iv_back_one;
    private ImageView iv_back_two;
    private ImageView iv_menu_one;
    private ImageView iv_menu_three;
    private LinearLayout lay_back_container;
    private LinearLayout lay_back_one;
    private LinearLayout lay_back_two;
    private LinearLayout lay_back_three;
    private LinearLayout lay_menu_container;
    private LinearLayout lay_menu_one;
    private LinearLayout lay_menu_two;
    private LinearLayout lay_menu_three;
    private TextView tv_back;
    private TextView tv_title;
    private TextView tv_menu_two;
    /**
     * Kept so init can inflate the layout with the same context the view was created with.
     */
    private Context mContext;
    private View mView;

    /**
     * A backImage of 0 falls back to back_left_white. The listener goes on lay_back_one only, and
     * no slot visibility changes.
     */
    public void setLeftWithTitle(int backImage, View.OnClickListener backClick, String title) {
        this.iv_back_one.setImageResource(backImage == 0 ? R.drawable.back_left_white : backImage);
        this.lay_back_one.setOnClickListener(backClick);
        this.tv_title.setText(title);

    }

    /**
     * Same as the listener form, except tapping the back slot finishes the given activity. The
     * anonymous listener keeps a reference to that activity for as long as the listener stays set.
     */
    public void setLeftWithTitle(int backImage, final Activity activity, String title) {
        this.iv_back_one.setImageResource(backImage == 0 ? R.drawable.back_left_white : backImage);
        this.lay_back_one.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                activity.finish();
            }
        });
        this.tv_title.setText(title);
    }

    /**
     * The second back icon has no default for 0. Its listener is set on the iv_back_two image
     * itself rather than on its layout, and lay_back_two is then made visible.
     */
    public void setLeftWithTitle(int backImage1, View.OnClickListener backClick1,int backImage2,
                                 View.OnClickListener backClick2, String title) {
        this.iv_back_one.setImageResource(backImage1 == 0 ? R.drawable.back_left_white : backImage1);
        this.lay_back_one.setOnClickListener(backClick1);
        this.iv_back_two.setImageResource(backImage2);
        this.iv_back_two.setOnClickListener(backClick2);
        this.tv_title.setText(title);

        this.lay_back_two.setVisibility(VISIBLE);
    }

    /**
     * Shows text in lay_back_three beside the back icon. The listener sits on lay_back_container
     * rather than lay_back_one, so the whole left container takes the tap.
     */
    public void setLeftWithTitle(int backImage1, String backText2, View.OnClickListener backClick, String title) {
        this.iv_back_one.setImageResource(backImage1 == 0 ? R.drawable.back_left_white : backImage1);
        this.tv_back.setText(backText2);
        this.lay_back_container.setOnClickListener(backClick);
        this.tv_title.setText(title);

        this.lay_back_three.setVisibility(VISIBLE);
    }

    /**
     * Right side shows text only, in lay_menu_two, with its own listener.
     */
    public void setLeftAndRightWithTitle(int backImage, View.OnClickListener backClick, String title, String rightText, View.OnClickListener rightClick) {
        this.iv_back_one.setImageResource(backImage == 0 ? R.drawable.back_left_white : backImage);
        this.lay_back_container.setOnClickListener(backClick);
        this.tv_title.setText(title);
        this.tv_menu_two.setText(rightText);
        this.lay_menu_two.setOnClickListener(rightClick);

        this.lay_menu_two.setVisibility(VISIBLE);
    }

    /**
     * Right side shows an image only, in lay_menu_one. Unlike the back icon, rightImage gets no
     * default when 0 is passed.
     */
    public void setLeftAndRightWithTitle(int backImage, View.OnClickListener backClick, String title, int rightImage, View.OnClickListener rightClick) {

        this.iv_back_one.setImageResource(backImage == 0 ? R.drawable.back_left_white : backImage);
        this.lay_back_container.setOnClickListener(backClick);
        this.tv_title.setText(title);
        this.iv_menu_one.setImageResource(rightImage);
        this.lay_menu_one.setOnClickListener(rightClick);

        this.lay_menu_one.setVisibility(VISIBLE);
    }

    /**
     * Shows both lay_menu_one and lay_menu_two, but one listener on lay_menu_container serves
     * them.
     */
    public void setLeftAndRightWithTitle(int backImage, View.OnClickListener backClick, String title, int rightImage1, String rightText2, View.OnClickListener rightClick) {
        this.iv_back_one.setImageResource(backImage == 0 ? R.drawable.back_left_white : backImage);
        this.lay_back_container.setOnClickListener(backClick);
        this.tv_title.setText(title);
        this.iv_menu_one.setImageResource(rightImage1);
        this.tv_menu_two.setText(rightText2);
        this.lay_menu_container.setOnClickListener(rightClick);
        this.lay_menu_one.setVisibility(VISIBLE);
        this.lay_menu_two.setVisibility(VISIBLE);

    }

    /**
     * Text goes in the second menu slot and the image in the third. The back listener goes on
     * lay_back_one here, unlike the other right-side overloads, which use lay_back_container.
     */
    public void setLeftAndRightWithTitle(int backImage, View.OnClickListener backClick, String title, String rightText, int rightImage, View.OnClickListener rightClick) {
        this.iv_back_one.setImageResource(backImage == 0 ? R.drawable.back_left_white : backImage);
        this.lay_back_one.setOnClickListener(backClick);
        this.tv_title.setText(title);
        this.tv_menu_two.setText(rightText);
        this.iv_menu_three.setImageResource(rightImage);
        this.lay_menu_container.setOnClickListener(rightClick);
        this.lay_menu_two.setVisibility(VISIBLE);
        this.lay_menu_three.setVisibility(VISIBLE);
    }

    public void setTitle(String title) {
        this.tv_title.setText(title);
    }

    /**
     * Replaces only lay_back_one's listener. A listener that another overload put on
     * lay_back_container is left in place.
     */
    public void back(final Activity activity) {
        this.lay_back_one.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    /**
     * mContext must be assigned before init, because init inflates with it.
     */
    public CommonHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    private void init() {
        // Inflating with a null parent does not apply the root's layout_ attributes. The addView
        // call below then attaches the root with RelativeLayout's default wrap-content params.
        this.mView = View.inflate(this.mContext, R.layout.common_header_view, null);
        this.tv_back = ((TextView) this.mView.findViewById(R.id.tv_back));
        this.tv_title = ((TextView) this.mView.findViewById(R.id.tv_title));
        this.tv_menu_two = ((TextView) this.mView.findViewById(R.id.tv_menu_two));
        this.iv_back_one = ((ImageView) this.mView.findViewById(R.id.iv_back_one));
        this.iv_back_two = ((ImageView) this.mView.findViewById(R.id.iv_back_two));
        this.iv_menu_one = ((ImageView) this.mView.findViewById(R.id.iv_menu_one));
        this.iv_menu_three = ((ImageView) this.mView.findViewById(R.id.iv_menu_three));
        this.iv_menu_three = ((ImageView) this.mView.findViewById(R.id.iv_menu_three));
        this.lay_back_container = ((LinearLayout) this.mView.findViewById(R.id.lay_back_container));
        this.lay_back_one = ((LinearLayout) this.mView.findViewById(R.id.lay_back_one));
        this.lay_back_two = ((LinearLayout) this.mView.findViewById(R.id.lay_back_two));
        this.lay_back_three = ((LinearLayout) this.mView.findViewById(R.id.lay_back_three));
        this.lay_menu_container = ((LinearLayout) this.mView.findViewById(R.id.lay_menu_container));
        this.lay_menu_one = ((LinearLayout) this.mView.findViewById(R.id.lay_menu_one));
        this.lay_menu_two = ((LinearLayout) this.mView.findViewById(R.id.lay_menu_two));
        this.lay_menu_three = ((LinearLayout) this.mView.findViewById(R.id.lay_menu_three));
        addView(this.mView);
    }


    /**
     * The getters return the live child views, so callers can restyle a slot or hide one that the
     * setters have shown.
     */
    public LinearLayout getLay_back_container() {
        return lay_back_container;
    }

    public LinearLayout getLay_back_one() {
        return lay_back_one;
    }

    public LinearLayout getLay_back_two() {
        return lay_back_two;
    }

    public LinearLayout getLay_back_three() {
        return lay_back_three;
    }

    public ImageView getIv_back_one() {
        return iv_back_one;
    }

    public ImageView getIv_back_two() {
        return iv_back_two;
    }

    public TextView getTv_back() {
        return tv_back;
    }

    public TextView getTv_title() {
        return tv_title;
    }

    public LinearLayout getLay_menu_container() {
        return lay_menu_container;
    }

    public LinearLayout getLay_menu_one() {
        return lay_menu_one;
    }

    public LinearLayout getLay_menu_two() {
        return lay_menu_two;
    }

    public LinearLayout getLay_menu_three() {
        return lay_menu_three;
    }

    public ImageView getIv_menu_one() {
        return iv_menu_one;
    }

    public ImageView getIv_menu_three() {
        return iv_menu_three;
    }

    public TextView getTv_menu_two() {
        return tv_menu_two;
    }
}
