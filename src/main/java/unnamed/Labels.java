package unnamed;

/**
 * Titles of the four sub-menus of the online "more" menu.
 */
public final class Labels {
    public static final String SERVICES = "Услуги и справка";
    public static final String SUBSCRIPTION = "Управление подпиской";
    public static final String PORTAL = "Портал";
    public static final String RECOMMENDATIONS = "Рекомендации и подарки";
}
