/*
 * Gives fixed integer view ids readable names, so code can refer to a view by constant rather than
 * by raw number. Each field is a static final int, so Java inlines its value wherever it is used,
 * and code compiled against it keeps that value.
 */
package core.res;

public final class ViewIds {
	
    /**
     * Each name is a separate constant with its own value. There is no array or enum here, so
     * adding a view id means adding another field like this one.
     */
    public static final int action_container = 2131165201;
    public static final int action_divider = 2131165203;
    public static final int action_image = 2131165204;
    public static final int action_text = 2131165210;
    public static final int actions = 2131165211;
    public static final int async = 2131165220;
    public static final int blocking = 2131165223;
    public static final int chronometer = 2131165239;
    public static final int forever = 2131165259;
    public static final int icon = 2131165263;
    public static final int icon_group = 2131165264;
    public static final int info = 2131165268;
    public static final int italic = 2131165269;
    public static final int line1 = 2131165339;
    public static final int line3 = 2131165340;
    public static final int normal = 2131165349;
    public static final int notification_background = 2131165350;
    public static final int notification_main_column = 2131165351;
    public static final int notification_main_column_container = 2131165352;
    public static final int right_icon = 2131165358;
    public static final int right_side = 2131165359;
    public static final int tag_transition_group = 2131165390;
    public static final int tag_unhandled_key_event_manager = 2131165391;
    public static final int tag_unhandled_key_listeners = 2131165392;
    public static final int text = 2131165393;
    public static final int text2 = 2131165394;
    public static final int time = 2131165397;
    public static final int title = 2131165398;
}
