/*
 * Lets the user step a signed adjustment, extra, up or down by one and shows it with an explicit
 * sign. ok closes and keeps extra, while cancel zeroes it first; reset sets the label to +0.
 */
package evrabex.lolspelltimer;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class TimeDialog extends Dialog {
	Button minus;
	Button plus;
	Button ok;
	Button cancel;
	int extra=0;
	TextView tv;
	
	public TimeDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.time_dialog);
		minus=this.findViewById(R.id.minus);
		plus=this.findViewById(R.id.plus);
		ok=this.findViewById(R.id.ok);
		cancel=this.findViewById(R.id.cancel);
		tv=this.findViewById(R.id.tv);
		
		minus.setOnClickListener(new View.OnClickListener() {
	    	@Override
	    	public void onClick(View v) {
	    		// The sign is chosen from the old value: from 1 it shows +0, and from 0 it shows
	    		// -1, since a negative number carries its own minus.
	    		if(extra>0){
	    			tv.setText("+"+(--extra));
	    		}
	    		else{
	    			tv.setText(""+(--extra));
	    		}
	    	}
	    });
		
		plus.setOnClickListener(new View.OnClickListener() {
	    	@Override
	    	public void onClick(View v) {
	    		// Tests the value after incrementing: from -2 it shows -1, and from -1 it shows
	    		// +0.
	    		if(extra+1<0){
	    			tv.setText(""+(++extra));
	    		}
	    		else{
	    			tv.setText("+"+(++extra));
	    		}
	    	}
	    });
		
		ok.setOnClickListener(new View.OnClickListener() {
	    	@Override
	    	public void onClick(View v) {
	    		dismiss();
	    	}
	    });
		
		cancel.setOnClickListener(new View.OnClickListener() {
	    	@Override
	    	public void onClick(View v) {
	    		extra=0;
	    		dismiss();
	    	}
	    });
	}
	
	public void reset(){
		tv.setText("+0");
	}
}
