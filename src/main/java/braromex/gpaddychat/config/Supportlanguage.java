/*
 * Builds a list of 81 ItemSpinner entries once, when the class is first initialized. Each entry
 * pairs a label from the Language enum's getCode().getNameCountry() with a drawable resource id.
 * The labels are computed at that moment and stored in the entries, so they are not recomputed
 * later. Callers reach the list only through the static getter, which hands out that single
 * instance.
 */
package braromex.gpaddychat.config;

import braromex.gpaddychat.R;
import braromex.gpaddychat.enums.Language;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.angmarch.views.ItemSpinner;

/**
 * Carries no instance state, since every member is static, so creating an instance gives access to
 * nothing extra.
 */
public class Supportlanguage
{

    /**
     * Arrays.asList yields a fixed-size list, and copying it into a LinkedList makes add and
     * remove possible. The source order is the list index: Afrikaans is 0, English 18 and Zulu 80,
     * so a stored index points at a different language once an entry is inserted or removed before
     * it. Each getCode().getNameCountry() chain runs during class initialization, so a null from
     * any getCode() would make initialization fail and leave the class unusable.
     */
    private static List<ItemSpinner> dataset= new LinkedList<>(Arrays.asList
            (
                    new ItemSpinner(Language.AFRIKAANS.getCode().getNameCountry(), R.drawable.af),
                    new ItemSpinner(Language.ALBANIAN.getCode().getNameCountry(), R.drawable.sq),
                    new ItemSpinner(Language.ARABIC.getCode().getNameCountry(), R.drawable.ar),
                    new ItemSpinner(Language.ARMENIAN.getCode().getNameCountry(), R.drawable.hy),
                    new ItemSpinner(Language.AZERBAIJANI.getCode().getNameCountry(), R.drawable.az),
                    new ItemSpinner(Language.BASQUE.getCode().getNameCountry(), R.drawable.eu),
                    new ItemSpinner(Language.BENGALI.getCode().getNameCountry(), R.drawable.bn),
                    new ItemSpinner(Language.BELARUSIAN.getCode().getNameCountry(), R.drawable.be),
                    new ItemSpinner(Language.BOSNIAN.getCode().getNameCountry(), R.drawable.bs),
                    new ItemSpinner(Language.BULGARIAN.getCode().getNameCountry(), R.drawable.bg),
                    new ItemSpinner(Language.CATALAN.getCode().getNameCountry(), R.drawable.ca),
                    new ItemSpinner(Language.CEBUANO.getCode().getNameCountry(), R.drawable.ceb),
                    new ItemSpinner(Language.CHINE_SIMPLE.getCode().getNameCountry(), R.drawable.zh_cn),
                    new ItemSpinner(Language.CHINE_TRADITIONAL.getCode().getNameCountry(), R.drawable.zh_tw),
                    new ItemSpinner(Language.CROATIAN.getCode().getNameCountry(), R.drawable.hr),
                    new ItemSpinner(Language.CZECH.getCode().getNameCountry(), R.drawable.cs),
                    new ItemSpinner(Language.DANISH.getCode().getNameCountry(), R.drawable.da),
                    new ItemSpinner(Language.DUTCH.getCode().getNameCountry(), R.drawable.nl),
                    new ItemSpinner(Language.ENGLISH.getCode().getNameCountry(), R.drawable.en),
                    new ItemSpinner(Language.ESPERANTO.getCode().getNameCountry(), R.drawable.eo),
                    new ItemSpinner(Language.ESTONIAN.getCode().getNameCountry(), R.drawable.et),
                    new ItemSpinner(Language.FILIPINO.getCode().getNameCountry(), R.drawable.tl),
                    new ItemSpinner(Language.FINNISH.getCode().getNameCountry(), R.drawable.fi),
                    new ItemSpinner(Language.FRENCH.getCode().getNameCountry(), R.drawable.fr),
                    new ItemSpinner(Language.GALICIAN.getCode().getNameCountry(), R.drawable.gl),
                    new ItemSpinner(Language.GEORGIAN.getCode().getNameCountry(), R.drawable.ka),
                    new ItemSpinner(Language.GERMAN.getCode().getNameCountry(), R.drawable.de),
                    new ItemSpinner(Language.GREEK.getCode().getNameCountry(), R.drawable.el),
                    new ItemSpinner(Language.GUJARATI.getCode().getNameCountry(), R.drawable.gu),
                    new ItemSpinner(Language.HAITIAN.getCode().getNameCountry(), R.drawable.ht),
                    new ItemSpinner(Language.HAUSA.getCode().getNameCountry(), R.drawable.ha),
                    new ItemSpinner(Language.HEBREW.getCode().getNameCountry(), R.drawable.iw),
                    new ItemSpinner(Language.HINDI.getCode().getNameCountry(), R.drawable.hi),
                    new ItemSpinner(Language.HMONG.getCode().getNameCountry(), R.drawable.hmn),
                    new ItemSpinner(Language.HUNGARIAN.getCode().getNameCountry(), R.drawable.hu),
                    new ItemSpinner(Language.ICELANDIC.getCode().getNameCountry(), R.drawable.is),
                    new ItemSpinner(Language.IGBO.getCode().getNameCountry(), R.drawable.ig),
                    new ItemSpinner(Language.INDONESIAN.getCode().getNameCountry(), R.drawable.id),
                    new ItemSpinner(Language.IRISH.getCode().getNameCountry(), R.drawable.ga),
                    new ItemSpinner(Language.ITALIAN.getCode().getNameCountry(), R.drawable.it),
                    new ItemSpinner(Language.JAPANESE.getCode().getNameCountry(), R.drawable.ja),
                    new ItemSpinner(Language.JAVANESE.getCode().getNameCountry(), R.drawable.jw),
                    new ItemSpinner(Language.KANNADA.getCode().getNameCountry(), R.drawable.kn),
                    new ItemSpinner(Language.KHMER.getCode().getNameCountry(), R.drawable.km),
                    new ItemSpinner(Language.KOREAN.getCode().getNameCountry(), R.drawable.ko),
                    new ItemSpinner(Language.LAO.getCode().getNameCountry(), R.drawable.lo),
                    new ItemSpinner(Language.LATIN.getCode().getNameCountry(), R.drawable.la),
                    new ItemSpinner(Language.LATVIAN.getCode().getNameCountry(), R.drawable.lv),
                    new ItemSpinner(Language.LITHUANIAN.getCode().getNameCountry(), R.drawable.lt),
                    new ItemSpinner(Language.MACEDONIAN.getCode().getNameCountry(), R.drawable.mk),
                    new ItemSpinner(Language.MAYLAY.getCode().getNameCountry(), R.drawable.ms),
                    new ItemSpinner(Language.MALTESE.getCode().getNameCountry(), R.drawable.mt),
                    new ItemSpinner(Language.MAORI.getCode().getNameCountry(), R.drawable.mi),
                    new ItemSpinner(Language.MARATHI.getCode().getNameCountry(), R.drawable.mr),
                    new ItemSpinner(Language.MONGOLIAN.getCode().getNameCountry(), R.drawable.mn),
                    new ItemSpinner(Language.NEPALI.getCode().getNameCountry(), R.drawable.ne),
                    new ItemSpinner(Language.NORWEGIAN.getCode().getNameCountry(), R.drawable.no),
                    new ItemSpinner(Language.PERSIAN.getCode().getNameCountry(), R.drawable.fa),
                    new ItemSpinner(Language.POLISH.getCode().getNameCountry(), R.drawable.pl),
                    new ItemSpinner(Language.PORTUGUESE.getCode().getNameCountry(), R.drawable.pt),
                    new ItemSpinner(Language.PUNJABI.getCode().getNameCountry(), R.drawable.pa),
                    new ItemSpinner(Language.ROMANIAN.getCode().getNameCountry(), R.drawable.ro),
                    new ItemSpinner(Language.RUSSIAN.getCode().getNameCountry(), R.drawable.ru),
                    new ItemSpinner(Language.SERBIAN.getCode().getNameCountry(), R.drawable.sr),
                    new ItemSpinner(Language.SLOVAK.getCode().getNameCountry(), R.drawable.sk),
                    new ItemSpinner(Language.SLOVENIAN.getCode().getNameCountry(), R.drawable.sl),
                    new ItemSpinner(Language.SOMALI.getCode().getNameCountry(), R.drawable.so),
                    new ItemSpinner(Language.SPANISH.getCode().getNameCountry(), R.drawable.es),
                    new ItemSpinner(Language.SWAHILI.getCode().getNameCountry(), R.drawable.sw),
                    new ItemSpinner(Language.SWEDISH.getCode().getNameCountry(), R.drawable.sv),
                    new ItemSpinner(Language.TAMIL.getCode().getNameCountry(), R.drawable.ta),
                    new ItemSpinner(Language.TELUGU.getCode().getNameCountry(), R.drawable.te),
                    new ItemSpinner(Language.THAI.getCode().getNameCountry(), R.drawable.th),
                    new ItemSpinner(Language.TURKISH.getCode().getNameCountry(), R.drawable.tr),
                    new ItemSpinner(Language.UKRAINIAN.getCode().getNameCountry(), R.drawable.uk),
                    new ItemSpinner(Language.URDU.getCode().getNameCountry(), R.drawable.ur),
                    new ItemSpinner(Language.VIETNAMESE.getCode().getNameCountry(), R.drawable.vi),
                    new ItemSpinner(Language.WELSH.getCode().getNameCountry(), R.drawable.cy),
                    new ItemSpinner(Language.YIDDISH.getCode().getNameCountry(), R.drawable.yi),
                    new ItemSpinner(Language.YOURUBA.getCode().getNameCountry(), R.drawable.yo),
                    new ItemSpinner(Language.ZULU.getCode().getNameCountry(), R.drawable.zu)
            ));


    /**
     * Returns the same LinkedList every time, not a copy, so an add, remove or reorder by any
     * caller is seen by all later callers for the life of the class.
     */
    public static List<ItemSpinner> getAllLamguage()
    {
        // LinkedList.get(i) walks the nodes from the nearer end, so one index lookup here can take
        // about 40 steps, while iterating avoids that cost. The list has no synchronization, so
        // changes made from more than one thread need outside locking.
        return dataset;
    }
}
