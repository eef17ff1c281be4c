/*
 * Shows one slide of an introduction as a shared layout whose image and background colour are
 * chosen by an integer passed at creation. newInstance stores that integer in the fragment
 * arguments, onCreate reads it back, and onCreateView uses it as a slide index from 0 to 4.
 */
package braromex.gpaddychat.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import braromex.gpaddychat.R;

public class IntroFragment extends Fragment {

    private static final String ARG_LAYOUT_RES_ID = "layoutResId";
    private ImageView imageIntro;
    private LinearLayout layoutIntro;
    /**
     * Slide index read from the arguments; it selects a case in onCreateView.
     */
    private int indexFragment;

    public static IntroFragment newInstance(int layoutResId) {
        IntroFragment sampleSlide = new IntroFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT_RES_ID, layoutResId);
        // The value travels in the arguments Bundle, which the system keeps when it recreates the
        // fragment, rather than in a field set by the caller.
        sampleSlide.setArguments(args);
        return sampleSlide;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the argument the index stays 0, so the first slide is shown.
        if (getArguments() != null && getArguments().containsKey(ARG_LAYOUT_RES_ID)) {
            indexFragment = getArguments().getInt(ARG_LAYOUT_RES_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_introduction, container, false);
        imageIntro = (ImageView) view.findViewById(R.id.imageview_intro);
        layoutIntro = (LinearLayout) view.findViewById(R.id.layout_intro);
        // Any value outside 0 to 4 matches no case and leaves the image and background as the
        // layout defines them; for example, 5 skips every branch. Slides 1 and 3 share the white
        // background, and slides 0 and 4 share the blue one.
        switch (indexFragment) {
            case 0:
                imageIntro.setImageResource(R.drawable.ic_intro0);
                layoutIntro.setBackgroundColor(getResources().getColor(R.color.background_intro_blue));
                break;
            case 1:
                imageIntro.setImageResource(R.drawable.ic_intro1);
                layoutIntro.setBackgroundColor(getResources().getColor(R.color.background_intro_white));
                break;
            case 2:
                imageIntro.setImageResource(R.drawable.ic_intro2);
                layoutIntro.setBackgroundColor(getResources().getColor(R.color.background_intro_yellow));
                break;
            case 3:
                imageIntro.setImageResource(R.drawable.ic_intro3);
                layoutIntro.setBackgroundColor(getResources().getColor(R.color.background_intro_white));
                break;
            case 4:
                imageIntro.setImageResource(R.drawable.ic_intro4);
                layoutIntro.setBackgroundColor(getResources().getColor(R.color.background_intro_blue));
                break;
        }
        return view;
    }
}
