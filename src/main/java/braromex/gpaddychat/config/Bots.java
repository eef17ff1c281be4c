/*
 * Holds the per-bot constants as plain strings. Each of five bots has one *_ENCRYPT value, one
 * display alias and one URL_ICON_*_ENCRYPT value, and these are matched only by the bot name in
 * the constant name. The values are held verbatim, and nothing in this class transforms them.
 */
package braromex.gpaddychat.config;

public class Bots {
    public static final String BOT_NAME = "bot_name";

    public static final String BOT_AUDREY_ENCRYPT = "MGEQtdPOketo8Dq28Mc8fvCv07jDsYHA6KY5eX763yNO3A+DJvo7/Lh9HVdR+83yASgFWGRzxm0=";
    public static final String BOT_CHARLES_ENCRYPT = "MGEQtdPOketo8Dq28Mc8fvCv07jDsYHA6KY5eX763yNO3A+DJvo7/AKn+hb8S2V+yjUPrqfZoe8=";
    public static final String BOT_CRISTAL_ENCRYPT = "MGEQtdPOketo8Dq28Mc8fvCv07jDsYHA6KY5eX763yNO3A+DJvo7/C1xFOM0DMFr/6jyP6dd4+I=";
    public static final String BOT_MIKE_ENCRYPT = "MGEQtdPOketo8Dq28Mc8fvCv07jDsYHA6KY5eX763yNO3A+DJvo7/AnPMCjKXaQ8qeH1RyIMZ6o=";
    public static final String BOT_TEACHER_ENCRYPT = "MGEQtdPOkeuf30WY0Zd8X4WxNOxMVgKXOvUsUtJ688yHb4tNj1q7v+9z99QbHqAsKxfW9Rh3ZbDLVTYlKekLLg==";

    /**
     * The alias text does not follow the constant suffix (CHARLES gives "William"), so look each
     * alias up by its constant and do not derive it from the bot name. ALIAS_TEACHER alone
     * contains a space.
     */
    public static final String ALIAS_CHARLES = "William";
    public static final String ALIAS_AUDREY = "Emma";
    public static final String ALIAS_CRISTAL = "Abigail";
    public static final String ALIAS_MIKE = "Jacob";
    public static final String ALIAS_TEACHER = "Special person";




    /**
     * The icon values are listed in the order Charles, Audrey, Cristal, Mike, Teacher, which
     * differs from the order of the first group of bot values.
     */
    public static final String URL_ICON_CHARLES_ENCRYPT =
            "SiTpZ8Ug+ioKJUTAp/8fag5P8n4m0OeeIPpf4301p+8f+zRWIKgClACiBMAhlc2zzqJHMPmy7cnLVTYlKekLLg==";
    public static final String URL_ICON_AUDREY_ENCRYPT =
            "SiTpZ8Ug+ioKJUTAp/8fag5P8n4m0OeeIPpf4301p+8f+zRWIKgClACiBMAhlc2zIpCqG2p/T0rLVTYlKekLLg==";
    public static final String URL_ICON_CRISTAL_ENCRYPT =
            "SiTpZ8Ug+ioKJUTAp/8fag5P8n4m0OeeIPpf4301p+8f+zRWIKgClACiBMAhlc2zFoj6UiUTZ0zLVTYlKekLLg==";
    public static final String URL_ICON_MIKE_ENCRYPT =
            "SiTpZ8Ug+ioKJUTAp/8fag5P8n4m0OeeIPpf4301p+8f+zRWIKgClACiBMAhlc2zUB8EDLBrZUTLVTYlKekLLg==";
    public static final String URL_ICON_TEACHER_ENCRYPT =
            "SiTpZ8Ug+ioKJUTAp/8fag5P8n4m0OeeIPpf4301p+8f+zRWIKgClACiBMAhlc2zdeDtyRjVPT3LVTYlKekLLg==";


}
