package unnamed;

/**
 * Titles of the four sub-menus of the online "more" menu.
 */
public final class Labels {
    public static final String LABEL_1 = "Услуги и справка";
    public static final String LABEL_2 = "Управление подпиской";
    public static final String LABEL_3 = "Портал";
    public static final String LABEL_4 = "Рекомендации и подарки";
}
