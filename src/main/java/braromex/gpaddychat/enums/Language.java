/*
 * Defines the selectable languages, each constant bound to a Code built from a display name, a
 * short tag, an int and a flag drawable resource. Three static lookups scan values() in
 * declaration order and stop at the first match, comparing getCodeCountry, getNameCountry or
 * getPhoneCode. When nothing matches, all three fall back to ENGLISH. Where two constants hold the
 * same value for the compared field, declaration order decides which one is returned.
 */
package braromex.gpaddychat.enums;

import braromex.gpaddychat.R;
import braromex.gpaddychat.model.Code;

/**
 * Order is part of the behaviour: the lookups break at the first matching constant, so moving a
 * constant above another with an equal compared value changes what a lookup returns.
 */
public enum Language {
    AFRIKAANS(new Code("Afrikaans", "af", 93, R.drawable.af)),
    ALBANIAN(new Code("Albanian", "sq", 355, R.drawable.sq)),
    ARABIC(new Code("Arabic", "ar", 966, R.drawable.ar)),
    ARMENIAN(new Code("Armenian", "hy", 374, R.drawable.hy)),
    AZERBAIJANI(new Code("Azerbaijani", "az", 994, R.drawable.az)),
    BASQUE(new Code("Basque", "eu", 34, R.drawable.eu)),
    BENGALI(new Code("Bengali", "bn", 880, R.drawable.bn)),
    BELARUSIAN(new Code("Belarusian", "be", 375, R.drawable.be)),
    BOSNIAN(new Code("Bosnian", "bs", 387, R.drawable.bs)),
    BULGARIAN(new Code("Bulgarian", "bg", 359, R.drawable.bg)),
    CATALAN(new Code("Catalan", "ca", 886, R.drawable.ca)),
    CEBUANO(new Code("Cebuano", "ceb", 639, R.drawable.ceb)),
    CHINE_SIMPLE(new Code("Chinese Simplified", "zh-CN", 86, R.drawable.zh_cn)),
    CHINE_TRADITIONAL(new Code("Chinese Traditional", "zh-TW", 48, R.drawable.zh_tw)),
    CROATIAN(new Code("Croatian", "hr", 385, R.drawable.hr)),
    CZECH(new Code("Czech", "cs", 420, R.drawable.cs)),
    DANISH(new Code("Danish", "da", 45, R.drawable.da)),
    DUTCH(new Code("Dutch", "nl", 253, R.drawable.nl)),
    ENGLISH(new Code("English", "en", 44, R.drawable.en)),
    ESPERANTO(new Code("Esperanto", "eo", 812, R.drawable.eo)),
    ESTONIAN(new Code("Estonian", "et", 372, R.drawable.et)),
    FILIPINO(new Code("Filipino", "tl", 63, R.drawable.tl)),
    FINNISH(new Code("Finnish", "fi", 358, R.drawable.fi)),
    FRENCH(new Code("French", "fr", 33, R.drawable.fr)),
    GALICIAN(new Code("Galician", "gl", 34, R.drawable.gl)),
    GEORGIAN(new Code("Georgian", "ka", 995, R.drawable.ka)),
    GERMAN(new Code("German", "de", 49, R.drawable.de)),
    GREEK(new Code("Greek", "el", 30, R.drawable.el)),
    GUJARATI(new Code("Gujarati", "gu", 44, R.drawable.gu)),
    HAITIAN(new Code("Haitian Creole", "ht", 509, R.drawable.ht)),
    HAUSA(new Code("Hausa", "ha", 4519, R.drawable.ha)),
    HEBREW(new Code("Hebrew", "iw", 972, R.drawable.iw)),
    HINDI(new Code("Hindi", "hi", 91, R.drawable.hi)),
    HMONG(new Code("Hmong", "hmn", 760, R.drawable.hmn)),
    HUNGARIAN(new Code("Hungarian", "hu", 36, R.drawable.hu)),
    ICELANDIC(new Code("Icelandic", "is", 354, R.drawable.is)),
    IGBO(new Code("Igbo", "ig", 639, R.drawable.ig)),
    INDONESIAN(new Code("Indonesian", "id", 62, R.drawable.id)),
    IRISH(new Code("Irish", "ga", 353, R.drawable.ga)),
    ITALIAN(new Code("Italian", "it", 39, R.drawable.it)),
    JAPANESE(new Code("Japanese", "ja", 81, R.drawable.ja)),
    JAVANESE(new Code("Javanese", "jw", 81, R.drawable.jw)),
    KANNADA(new Code("Kannada", "kn", 44, R.drawable.kn)),
    KHMER(new Code("Khmer", "km", 855, R.drawable.km)),
    KOREAN(new Code("Korean", "ko", 82, R.drawable.ko)),
    LAO(new Code("Lao", "lo", 856, R.drawable.lo)),
    LATIN(new Code("Latin", "la", 44, R.drawable.la)),
    LATVIAN(new Code("Latvian", "lv", 371, R.drawable.lv)),
    LITHUANIAN(new Code("Lithuanian", "lt", 370, R.drawable.lt)),
    MACEDONIAN(new Code("Macedonian", "mk", 389, R.drawable.mk)),
    MAYLAY(new Code("Malay", "ms", 60, R.drawable.ms)),
    MALTESE(new Code("Maltese", "mt", 356, R.drawable.mt)),
    MAORI(new Code("Maori", "mi", 682, R.drawable.mi)),
    MARATHI(new Code("Marathi", "mr", 44, R.drawable.mr)),
    MONGOLIAN(new Code("Mongolian", "mn", 976, R.drawable.mn)),
    NEPALI(new Code("Nepali", "ne", 977, R.drawable.ne)),
    NORWEGIAN(new Code("Norwegian", "no", 47, R.drawable.no)),
    PERSIAN(new Code("Persian", "fa", 98, R.drawable.fa)),
    POLISH(new Code("Polish", "pl", 48, R.drawable.pl)),
    PORTUGUESE(new Code("Portuguese", "pt", 351, R.drawable.pt)),
    PUNJABI(new Code("Punjabi", "pa", 44, R.drawable.pa)),
    ROMANIAN(new Code("Romanian", "ro", 40, R.drawable.ro)),
    RUSSIAN(new Code("Russian", "ru", 7, R.drawable.ru)),
    SERBIAN(new Code("Serbian", "sr", 381, R.drawable.sr)),
    SLOVAK(new Code("Slovak", "sk", 421, R.drawable.sk)),
    SLOVENIAN(new Code("Slovenian", "sl", 386, R.drawable.sl)),
    SOMALI(new Code("Somali", "so", 252, R.drawable.so)),
    SPANISH(new Code("Spanish", "es", 34, R.drawable.es)),
    SWAHILI(new Code("Swahili", "sw", 44, R.drawable.sw)),
    SWEDISH(new Code("Swedish", "sv", 46, R.drawable.sv)),
    TAMIL(new Code("Tamil", "ta", 44, R.drawable.ta)),
    TELUGU(new Code("Telugu", "te", 44, R.drawable.te)),
    THAI(new Code("Thai", "th", 66, R.drawable.th)),
    TURKISH(new Code("Turkish", "tr", 90, R.drawable.tr)),
    UKRAINIAN(new Code("Ukrainian", "uk", 380, R.drawable.uk)),
    URDU(new Code("Urdu", "ur", 44, R.drawable.ur)),
    VIETNAMESE(new Code("Vietnamese", "vi", 84, R.drawable.vi)),
    WELSH(new Code("Welsh", "cy", 44, R.drawable.cy)),
    YIDDISH(new Code("Yiddish", "yi", 44, R.drawable.yi)),
    YOURUBA(new Code("Yoruba", "yo", 229, R.drawable.yo)),
    ZULU(new Code("Zulu", "zu", 562, R.drawable.zu));

    /**
     * Set once per constant in the constructor; getCode returns this same reference, so all
     * callers share one Code per constant.
     */
    private Code code;

    Language(Code mCode) {
        code = mCode;
    }

    public Code getCode() {
        return code;
    }

    /**
     * Compares getCodeCountry values, ignoring case, and returns the first match. A null code
     * throws NullPointerException at the first comparison. An unmatched code yields ENGLISH, which
     * the caller cannot tell apart from a real English match.
     */
    public static Language parseLanguage(Code code) {
        Language language = Language.ENGLISH;
        for (Language temp : Language.values()) {
            if (temp.getCode().getCodeCountry().equalsIgnoreCase(code.getCodeCountry())) {
                language = temp;
                break;
            }
        }
        return language;
    }

    /**
     * Compares getNameCountry with the argument, ignoring case. A null argument never matches,
     * since equalsIgnoreCase returns false for null, so it yields ENGLISH.
     */
    public static Language getCodeByNameCountry(String nameCountry) {
        Language code = Language.ENGLISH;
        for (Language language : Language.values()) {
            if (language.getCode().getNameCountry().equalsIgnoreCase(nameCountry)) {
                code = language;
                break;
            }
        }
        return code;
    }

    /**
     * Unlike the other two lookups, this returns the Code rather than the Language. It uses exact
     * int equality. With no match it returns ENGLISH's Code, and when several constants share the
     * value, the earliest declared one wins.
     */
    public static Code getCodeByPhoneCode(int phoneCode) {
        Language code = Language.ENGLISH;
        for (Language language : Language.values()) {
            if (language.getCode().getPhoneCode() == phoneCode) {
                code = language;
                break;
            }
        }
        return code.getCode();
    }
}
