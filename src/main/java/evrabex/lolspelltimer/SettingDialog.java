/*
 * Copies checkbox states into boolean fields only when ok is pressed. The constructor binds the
 * views, wires ok, and wires a button that opens a web page. reset preloads the two toggles from
 * strings, and show clears the auto box on each showing.
 */
package evrabex.lolspelltimer;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

public class SettingDialog extends Dialog{
	boolean htoggle;//true=진동 사용, false(default)=진동 사용 안함
	boolean atoggle;//true=항상 켜두기 켬, false(default)=항상 켜두기 끔
	CheckBox haptic;
	CheckBox always;
	boolean cdt=false;//t 아군 초벌 cd 켬
	boolean cdj=false;//정글 cd 켬
	boolean cdm=false;//m 아군 초벌 cd 켬
	boolean cda=false;//a 아군 초벌 cd 켬
	boolean cds=false;//s 아군 초벌 cd 켬
	boolean cdauto=false;//초벌 cd 자동 인식
	CheckBox t;
	CheckBox j;
	CheckBox m;
	CheckBox a;
	CheckBox s;
	CheckBox auto;
	
	Button ok;
	Button link;
		
	public SettingDialog(Context context){
		super(context);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.setting_dialog);
			
	    haptic = this.findViewById(R.id.haptic);
	    always = this.findViewById(R.id.always);
	    t = this.findViewById(R.id.t);
	    m = this.findViewById(R.id.m);
	    j = this.findViewById(R.id.j);
	    a = this.findViewById(R.id.a);
	    s = this.findViewById(R.id.s);
	    auto = this.findViewById(R.id.auto);
	    ok=this.findViewById(R.id.ok);
		//리소스 할당
	    
	    ok.setOnClickListener(new View.OnClickListener() {
	    	@Override
	    	public void onClick(View v) {
	    		// The fields change only here, so closing the dialog any other way leaves them at
	    		// their previous values even if the boxes were changed.
	    		htoggle=haptic.isChecked();
	    		atoggle=always.isChecked();
	    		cdt=t.isChecked();
	    		cdj=j.isChecked();
	    		cdm=m.isChecked();
	    		cda=a.isChecked();
	    		cds=s.isChecked();
	    		// auto is never stored in a field; when it is checked it only shows a notice.
	    		if(auto.isChecked()){
	    			Toast.makeText(getContext(), "개발 중입니다... 조금만 기다려주세요", Toast.LENGTH_LONG).show();
	    		}
	    		
	    		
	    		dismiss();
	    	}
	    });
	    
	    linkTo();
	    
	}
	
	@Override
	public void show(){
		super.show();
		// Runs after super.show, so every showing starts with auto unchecked, whatever was left
		// from the last time.
		auto.setChecked(false);
		
	}
	
	public void linkTo(){
		link=this.findViewById(R.id.link);
		link.setOnClickListener(new View.OnClickListener() {
	    	@Override
	    	public void onClick(View v) {
	    		// ACTION_VIEW with a web address lets the system pick an app able to open it.
	    		Intent infoApp = new Intent(Intent.ACTION_VIEW );
	    		infoApp.setData(Uri.parse("http://www.op.gg"));
	    		getContext().startActivity(infoApp);
	    	}
	    });
	}
	
	/**
	 * h and a must not be null. Only the exact string true checks each box; any other text, such
	 * as True, unchecks it. The fields stay untouched until ok is pressed.
	 */
	public void reset(String h,String a){
		if(h.equals("true")) haptic.setChecked(true);
		else haptic.setChecked(false);
		if(a.equals("true")) always.setChecked(true);
		else always.setChecked(false);
	}
	
}
