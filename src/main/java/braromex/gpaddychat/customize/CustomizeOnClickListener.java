/*
 * Click listener that ignores the view and calls eventOnClick. para carries an optional int, which
 * defaults to -1.
 */
package braromex.gpaddychat.customize;

import android.view.View;

public abstract class CustomizeOnClickListener implements  View.OnClickListener, Cloneable{

    private  int para = -1;
    @Override
    public void onClick(final View v) {
        eventOnClick();
    }


    public abstract void eventOnClick();

    public void setPara(int content){
        this.para = content;
    };

    public int getPara(){
        return this.para;
    };

}
