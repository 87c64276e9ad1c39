/*
 * Presents a grid of spell buttons and records the one picked. The constructor sets the layout and
 * then calls each btn method, which finds one button and gives it a click listener. A click stores
 * a name in spell and a number in timer, then closes the dialog. These two public fields are the
 * shared state read after dismissal. They keep their last values across showings, and closing the
 * dialog without pressing a button leaves them unchanged.
 */
package evrabex.lolspelltimer;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;

public class CustomDialog extends Dialog{
	/**
	 * Stays an empty string until the first button click, so a non-empty value means at least one
	 * choice has been made.
	 */
	public String spell="";
	/**
	 * Zero until a button is clicked; the values assigned range from 20 to 300, so a short cannot
	 * overflow.
	 */
	public short timer;
	public char btn;
	Button ghost;
	Button clarity;
	Button mark;
	Button exhaust;
	Button heal;
	Button barrier;
	Button teleport;
	Button cleanse;
	Button flash;
	Button smite;
	Button ignite;
	
	public CustomDialog(Context context) {
		super(context);
		// Must come before setContentView, since Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.custom_dialog);
		// The layout must already be set here, because each btn method looks up its button by id
		// and would get null otherwise.
		btnGhost();
		btnClarity();
		btnMark();
		btnHeal();
		btnBarrier();
		btnExhaust();
		btnTeleport();
		btnCleanse();
		btnFlash();
		btnSmite();
		btnIgnite();
	}

	/**
	 * Each btn method follows this pattern. Calling one again replaces the button's earlier
	 * listener rather than adding a second one.
	 */
	public void btnGhost(){
		ghost = findViewById(R.id.ghost);
        ghost.setOnClickListener(new View.OnClickListener() {  
            @Override  
            public void onClick(View v) { 
            	spell="ghost";
            	timer=180;
            	// Both fields are written before dismiss, so anything reacting to the dismissal
            	// already sees the new choice.
            	dismiss();  
            }  
        }); 
    }
	
	public void btnClarity(){
		clarity = findViewById(R.id.clarity);
        clarity.setOnClickListener(new View.OnClickListener() {  
            @Override  
            public void onClick(View v) { 
            	spell="clarity";
            	timer=180;
            	dismiss();  
            }  
        }); 
    }
	
	public void btnMark(){
		mark = findViewById(R.id.mark);
        mark.setOnClickListener(new View.OnClickListener() {  
            @Override  
            public void onClick(View v) { 
            	spell="mark";
            	timer=20;
            	dismiss();  
            }  
        }); 
    }
	
	public void btnHeal(){
		heal = findViewById(R.id.heal);
        heal.setOnClickListener(new View.OnClickListener() {  
            @Override  
            public void onClick(View v) { 
            	spell="heal";
            	timer=240;
            	dismiss();  
            }  
        }); 
    }
	
	public void btnBarrier(){
		barrier = findViewById(R.id.barrier);
        barrier.setOnClickListener(new View.OnClickListener() {  
            @Override  
            public void onClick(View v) { 
            	spell="barrier";
            	timer=180;
            	dismiss();  
            }  
        }); 
    }
	
	public void btnExhaust(){
		exhaust = findViewById(R.id.exhaust);
        exhaust.setOnClickListener(new View.OnClickListener() {  
            @Override  
            public void onClick(View v) { 
            	spell="exhaust";
            	timer=210;
            	dismiss();  
            }  
        }); 
    }
	
	public void btnTeleport(){
		teleport = findViewById(R.id.teleport);
        teleport.setOnClickListener(new View.OnClickListener() {  
            @Override  
            public void onClick(View v) { 
            	spell="teleport";
            	timer=300;
            	dismiss();  
            }  
        }); 
    }
	
	public void btnCleanse(){
		cleanse = findViewById(R.id.cleanse);
        cleanse.setOnClickListener(new View.OnClickListener() {  
            @Override  
            public void onClick(View v) { 
            	spell="cleanse";
            	timer=210;
            	dismiss();  
            }  
        }); 
    }
	
	public void btnFlash(){
		flash = findViewById(R.id.flash);
        flash.setOnClickListener(new View.OnClickListener() {  
            @Override  
            public void onClick(View v) { 
            	spell="flash";
            	timer=300;
            	dismiss();  
            }  
        }); 
    }
	
	public void btnSmite(){
		smite = findViewById(R.id.smite);
        smite.setOnClickListener(new View.OnClickListener() {  
            @Override  
            public void onClick(View v) { 
            	spell="smite";
            	// Same pattern with a different pair: a smite click leaves spell as smite and
            	// timer as 75.
            	timer=75;
            	dismiss();  
            }  
        }); 
    }
	
	public void btnIgnite(){
		ignite = findViewById(R.id.ignite);
        ignite.setOnClickListener(new View.OnClickListener() {  
            @Override  
            public void onClick(View v) { 
            	spell="ignite";
            	timer=210;
            	dismiss();  
            }  
        }); 
    }

}
