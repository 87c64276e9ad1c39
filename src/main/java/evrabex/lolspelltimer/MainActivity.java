/*
 * Tracks summoner-spell cooldowns for ten buttons, two per lane, against one shared game clock. A
 * long click opens CustomDialog to pick a spell, and its dismiss listener stores the spell name in
 * the slot's string field and sets the idle image through change. After Start posts one-second
 * ticks, a click on a ready slot loads its cooldown from spellTime, optionally cut to 85 percent,
 * and shows the clock time at which it returns. Every tick advances mainTime and steps each slot
 * from counting to 0 to -1, vibrating when the stored htoggle preference is "true". TimeDialog
 * shifts mainTime, and SettingDialog writes the preferences.
 */
package evrabex.lolspelltimer;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Activity that owns every widget, dialog and timer field. All listeners and posted ticks run on
 * the main thread, so these fields are shared without locking.
 */
public class MainActivity extends AppCompatActivity {

    // Widgets
    Button fbtnD, fbtnF;
    /**
     * One button per spell slot, named by lane letter plus D or F. While a cooldown runs, the
     * button shows the seconds left as its text over the active image.
     */
    Button btnStart, btnTD, btnTF, btnJD, btnJF, btnMD, btnMF;
    /**
     * btnTime shows the running clock and opens TimeDialog, btnR rebuilds the activity, and btnSet
     * opens SettingDialog.
     */
    Button btnAD, btnAF, btnSD, btnSF, btnTime, btnR, btnSet;
    /**
     * Each label sits beside the slot button of the same letters and shows, as mm:ss, the clock
     * time at which that slot's cooldown ends; a long-click cancel puts it back to 00:00.
     */
    TextView tvTDT, tvTFT, tvJDT, tvJFT, tvMDT, tvMFT, tvADT, tvAFT, tvSDT, tvSFT;

    // Popup
    CustomDialog Dialog;
    /**
     * Both are made non-cancelable in onCreate, so the back key and outside touches do not close
     * them, and their dismiss listeners read their fields only after they close.
     */
    SettingDialog sDialog;
    TimeDialog tDialog;

    // 진동기능
    Vibrator vibe;
    // 설정내용
    SharedPreferences toggle;

    // Spell Time
    int timeTD = 0, timeJD = 0, timeMD = 0, timeAD = 0, timeSD = 0;
    /**
     * Per-slot countdown state in seconds. A positive value is running and drops by one each tick.
     * A value of 0 has just finished, and the next tick resets the image and moves it to -1. A
     * value of -1 means ready, and it is the only state in which a click starts a new cooldown.
     * All slots start at 0, so clicks do nothing until the first tick after Start turns them to
     * -1.
     */
    int timeTF = 0, timeJF = 0, timeMF = 0, timeAF = 0, timeSF = 0;

    // Spell
    String std = "", stf = "", sjd = "", sjf = "", smd = "", smf = "", sad = "", saf = "", ssd = "", ssf = "";

    // Main Time
    int mainTime = 0;
    // Holds the clock's posted ticks, so that onDestroy can remove them.
    Handler handler = new Handler();
    /**
     * Zero-padded minute and second strings rebuilt on each tick from mainTime, which counts
     * seconds since Start and is also shifted by TimeDialog.
     */
    String m = "", s = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any findViewById here or in the setup methods below, which would
        // otherwise get null views.
        setContentView(R.layout.activity_main);

        // 화면 구성 최신화
        tvTDT = findViewById(R.id.tvTDT);
        tvTFT = findViewById(R.id.tvTFT);
        tvJDT = findViewById(R.id.tvJDT);
        tvJFT = findViewById(R.id.tvJFT);
        tvMDT = findViewById(R.id.tvMDT);
        tvMFT = findViewById(R.id.tvMFT);
        tvADT = findViewById(R.id.tvADT);
        tvAFT = findViewById(R.id.tvAFT);
        tvSDT = findViewById(R.id.tvSDT);
        tvSFT = findViewById(R.id.tvSFT);
        // Used only inside the ticks, and only when the htoggle preference reads "true".
        vibe = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // 설정내용 불러오기(진동, 항상켜짐)
        toggle = getSharedPreferences("android.LOLSpellTimer", MODE_PRIVATE);

        // Dialog Create
        Dialog = new CustomDialog(this);
        // Clears the window's default background, so only the area drawn by the dialog's own
        // layout is visible.
        Dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        sDialog = new SettingDialog(this);
        sDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Without this, the back key could close the settings dialog, and its dismiss listener
        // would still save whatever toggles it currently holds.
        sDialog.setCancelable(false);
        tDialog = new TimeDialog(this);
        tDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tDialog.setCancelable(false);

        // 각종 버튼 함수
        start();
        time();
        topD();
        topF();
        jungleD();
        jungleF();
        midD();
        midF();
        adD();
        adF();
        supD();
        supF();
        fastD();
        fastF();
        reset();
        setting();

        // 시간 수정 Dialog Dismiss 이벤트 리스너
        tDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                // Keeps the clock from going negative. A negative shift at least as large as
                // mainTime clamps it to 0. For example, mainTime 30 with extra -45 gives 0, and
                // extra -10 gives 20. The number of posted ticks stays the same, so the shift
                // moves only the displayed and computed times.
                if(tDialog.extra < 0 && mainTime <= -tDialog.extra) {
                    mainTime = 0;
                } else {
                    mainTime += tDialog.extra;
                }
            }
        });

        // 설정 Dialog Dismiss 이벤트 리스너
        sDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                // Runs each time settings close and rewrites both keys from the dialog's current
                // toggles.
                SharedPreferences.Editor editor = toggle.edit();
                // Stored as the strings "true" or "false". Readers compare with equals("true"), so
                // any other stored value counts as off.
                if(sDialog.htoggle == true) {
                    editor.putString("htoggle", "true");
                } else editor.putString("htoggle", "false");

                // The keep-screen-on flag is applied to this window at once, not just saved.
                if(sDialog.atoggle == true){
                    editor.putString("atoggle", "true");
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    editor.putString("atoggle", "false");
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }

                // commit writes synchronously. Because each tick re-reads htoggle, a changed
                // vibration setting takes effect on the next second.
                editor.commit();
            }
        });

        // Dialog Dismiss 이벤트 리스너
        Dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                // Every caller sets Dialog.timer to 0 before show. A dismiss that leaves it at 0
                // therefore means no choice was made, and no slot changes. Any other value commits
                // Dialog.spell to the slot selected by Dialog.btn.
                if(Dialog.timer == 0)
                {
                    Toast.makeText(MainActivity.this, "Dialog canceled", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // Codes 1 to 10 match the long-click handlers in the order TD, TF, JD, JF, MD,
                    // MF, AD, AF, SD, SF. Only the name and the idle image change, and the slot's
                    // countdown state is left as it was.
                    switch(Dialog.btn) {
                        case 1:
                            std = Dialog.spell;
                            // Clears any countdown digits, so the picked spell's image shows
                            // without text.
                            btnTD.setText("");
                            btnTD.setBackgroundDrawable(change(Dialog.spell, false));
                            break;
                        case 2:
                            stf = Dialog.spell;
                            btnTF.setText("");
                            btnTF.setBackgroundDrawable(change(Dialog.spell, false));
                            break;
                        case 3:
                            sjd = Dialog.spell;
                            btnJD.setText("");
                            btnJD.setBackgroundDrawable(change(Dialog.spell, false));
                            break;
                        case 4:
                            sjf = Dialog.spell;
                            btnJF.setText("");
                            btnJF.setBackgroundDrawable(change(Dialog.spell, false));
                            break;
                        case 5:
                            smd = Dialog.spell;
                            btnMD.setText("");
                            btnMD.setBackgroundDrawable(change(Dialog.spell, false));
                            break;
                        case 6:
                            smf = Dialog.spell;
                            btnMF.setText("");
                            btnMF.setBackgroundDrawable(change(Dialog.spell, false));
                            break;
                        case 7:
                            sad = Dialog.spell;
                            btnAD.setText("");
                            btnAD.setBackgroundDrawable(change(Dialog.spell, false));
                            break;
                        case 8:
                            saf = Dialog.spell;
                            btnAF.setText("");
                            btnAF.setBackgroundDrawable(change(Dialog.spell, false));
                            break;
                        case 9:
                            ssd = Dialog.spell;
                            btnSD.setText("");
                            btnSD.setBackgroundDrawable(change(Dialog.spell, false));
                            break;
                        case 10:
                            ssf = Dialog.spell;
                            btnSF.setText("");
                            btnSF.setBackgroundDrawable(change(Dialog.spell, false));
                            break;
                        // Code 11 comes from fbtnD and gives all five D slots the same spell; code
                        // 12 does the same for the F slots.
                        case 11:
                            std = Dialog.spell;
                            sjd = Dialog.spell;
                            smd = Dialog.spell;
                            sad = Dialog.spell;
                            ssd = Dialog.spell;
                            btnTD.setText("");
                            btnJD.setText("");
                            btnMD.setText("");
                            btnAD.setText("");
                            btnSD.setText("");
                            btnTD.setBackgroundDrawable(change(Dialog.spell, false));
                            btnJD.setBackgroundDrawable(change(Dialog.spell, false));
                            btnMD.setBackgroundDrawable(change(Dialog.spell, false));
                            btnAD.setBackgroundDrawable(change(Dialog.spell, false));
                            btnSD.setBackgroundDrawable(change(Dialog.spell, false));
                            break;
                       case 12:
                            stf = Dialog.spell;
                            sjf = Dialog.spell;
                            smf = Dialog.spell;
                            saf = Dialog.spell;
                            ssf = Dialog.spell;
                            btnTF.setText("");
                            btnJF.setText("");
                            btnMF.setText("");
                            btnAF.setText("");
                            btnSF.setText("");
                            btnTF.setBackgroundDrawable(change(Dialog.spell, false));
                            btnJF.setBackgroundDrawable(change(Dialog.spell, false));
                            btnMF.setBackgroundDrawable(change(Dialog.spell, false));
                            btnAF.setBackgroundDrawable(change(Dialog.spell, false));
                            btnSF.setBackgroundDrawable(change(Dialog.spell, false));
                            break;
                        default:
                            // Reached only for a btn value outside 1 to 12. The spell is then
                            // applied to no slot.
                            Toast.makeText(getApplicationContext(), "UNKNOWN", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Removes every tick still pending from start, up to 5400 of them, so none fires against a
        // destroyed activity. The reset button's recreate also passes through here.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    // Is used to retrieve the time of a spell. If there is no value about the same, it returns 0.
    short spellTime(String str) {
        // The cooldown is in seconds, matching the one-second tick. Only the exact lower-case
        // names listed match, and switching on a null str would throw NullPointerException.
        short cooldown = 0;
        switch(str) {
            case "teleport": cooldown = 300; break;
            case "exhaust": cooldown = 210; break;
            case "ignite": cooldown = 210; break;
            case "clarity": cooldown = 180; break;
            case "heal": cooldown = 240; break;
            case "ghost": cooldown = 180; break;
            case "cleanse": cooldown = 210; break;
            case "flash": cooldown = 300; break;
            case "smite": cooldown = 75; break;
            case "mark": cooldown = 80; break;
            case "barrier": cooldown = 180; break;
            default: cooldown = 0;
        }

        return cooldown;
    }

    // --------------------------------------------
    // 현재위치 소환사 주문(D,F) 콤보 입력 관련 함수
    // --------------------------------------------

    // 탑 D
    void topD() {
        // A click on this slot starts its cooldown from std, and a long click either cancels a
        // running cooldown or opens the spell picker with code 1.
        btnTD = findViewById(R.id.btnTD);
        btnTD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 재사용 대기시간 계산
                if(timeTD == -1) {
                    // If std is still the empty literal it was initialised with, timeTD stays -1
                    // and nothing happens. A name that spellTime does not know sets timeTD to 0,
                    // which fails the next check, and the next tick turns it back to -1.
                    if(std != "") {
                        timeTD = spellTime(std);
                        // Integer arithmetic cuts the cooldown to 85 percent, rounding down. For
                        // example, 300 becomes 5100/20 = 255, and 210 becomes 3570/20 = 178.
                        // Multiplying first matters, because 17/20 alone is 0 in integer division.
                        if(sDialog.cdt) timeTD = timeTD*17/20;
                    }

                    if(timeTD > 0) {
                        // The active image from change marks the slot as counting, and the tick's
                        // 0 branch swaps the idle image back.
                        btnTD.setBackgroundDrawable(change(std, true));
                        btnTD.setText("" + timeTD);

                        // The return time is the current clock plus the cooldown, split into
                        // minutes and seconds. For example, mainTime 125 plus 255 gives 380, shown
                        // as 06:20. %02d pads single digits, and minutes above 99 print in full.
                        String minutes = String.format("%02d", (mainTime+timeTD)/60);
                        String seconds = String.format("%02d", (mainTime+timeTD)%60);
                        tvTDT.setText(minutes +":"+ seconds );
                    }
                }
            }
        });

        // Long Click을 통해 팝업창과 리셋 처리
        btnTD.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                // A running cooldown is cancelled. The slot goes to 0, so the next tick restores
                // -1, clears the text and vibrates if that is enabled. In any other state,
                // including ready and unassigned, the long click opens the picker for this slot.
                if(timeTD > 0 && std != "") {
                    timeTD = 0;
                    tvTDT.setText("00:00");
                    btnTD.setText("");
                    btnTD.setBackgroundDrawable(change(std, false));
                } else {
                    // timer is cleared so the dismiss listener can tell a cancelled picker from a
                    // choice, and btn 1 sends the result to btnTD.
                    Dialog.timer = 0;
                    Dialog.btn = 1;
                    Dialog.show();
                }

                // Returning true consumes the event, so the click listener does not also run when
                // the finger lifts.
                return true;
            }
        });
    }

    // 탑 F
    void topF() {
        // Same flow as topD for btnTF, using picker code 2 and the same cdt reduction flag, so one
        // setting covers both keys of the pair.
        btnTF = findViewById(R.id.btnTF);
        btnTF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(timeTF == -1) {
                    if(stf != "") {
                        timeTF = spellTime(stf);
                        if(sDialog.cdt) timeTF = timeTF*17/20;
                    }

                    if(timeTF > 0) {
                        btnTF.setBackgroundDrawable(change(stf, true));
                        btnTF.setText("" + timeTF);

                        String minutes = String.format("%02d", (mainTime+timeTF)/60);
                        String seconds = String.format("%02d", (mainTime+timeTF)%60);
                        tvTFT.setText(minutes +":"+ seconds );
                    }
                }
            }
        });

        btnTF.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                // Cancel path: the label is set to 00:00 and the text is cleared here, and the
                // next tick moves timeTF from 0 to -1.
                if(timeTF > 0 && stf != "") {
                    timeTF = 0;
                    tvTFT.setText("00:00");
                    btnTF.setText("");
                    btnTF.setBackgroundDrawable(change(stf, false));
                }
                else {
                    Dialog.timer = 0;
                    Dialog.btn = 2;
                    Dialog.show();
                }

                return true;
            }
        });
    }

    // 정글 D
    void jungleD() {
        // Same flow for btnJD, with picker code 3. Both jungle slots read sDialog.cdj.
        btnJD = findViewById(R.id.btnJD);
        btnJD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(timeJD == -1) {
                    if(sjd != "") {
                        timeJD = spellTime(sjd);
                        // Same truncating 17/20 step as in topD; for example, a 180-second spell
                        // becomes 153.
                        if(sDialog.cdj) timeJD = timeJD*17/20;
                    }

                    if(timeJD > 0) {
                        btnJD.setBackgroundDrawable(change(sjd, true));
                        btnJD.setText("" + timeJD);

                        String minutes = String.format("%02d", (mainTime+timeJD)/60);
                        String seconds = String.format("%02d", (mainTime+timeJD)%60);
                        tvJDT.setText(minutes +":"+ seconds );
                    }
                }
            }
        });

        btnJD.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                if(timeJD > 0 && sjd != "") {
                    timeJD = 0;
                    tvJDT.setText("00:00");
                    btnJD.setText("");
                    btnJD.setBackgroundDrawable(change(sjd, false));
                } else {
                    Dialog.timer = 0;
                    Dialog.btn = 3;
                    Dialog.show();
                }

                return true;
            }
        });
    }

    // 정글 F
    void jungleF() {
        // Same flow for btnJF, with picker code 4 and the cdj flag.
        btnJF = findViewById(R.id.btnJF);
        btnJF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(timeJF == -1) {
                    if(sjf != "") {
                        timeJF = spellTime(sjf);
                        if(sDialog.cdj) timeJF = timeJF*17/20;
                    }

                    if(timeJF > 0) {
                        btnJF.setBackgroundDrawable(change(sjf, true));
                        btnJF.setText("" + timeJF);

                        String minutes = String.format("%02d", (mainTime+timeJF)/60);
                        String seconds = String.format("%02d", (mainTime+timeJF)%60);
                        tvJFT.setText(minutes +":"+ seconds );
                    }
                }
            }
        });

        btnJF.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                if(timeJF > 0 && sjf != "") {
                    timeJF = 0;
                    tvJFT.setText("00:00");
                    btnJF.setText("");
                    btnJF.setBackgroundDrawable(change(sjf, false));
                } else {
                    Dialog.timer = 0;
                    Dialog.btn = 4;
                    Dialog.show();
                }

                return true;
            }
        });
    }

    // 미드 D
    void midD() {
        // Same flow for btnMD, with picker code 5. Both mid slots read sDialog.cdm.
        btnMD = findViewById(R.id.btnMD);
        btnMD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(timeMD == -1) {
                    if(smd != "") {
                        timeMD = spellTime(smd);
                        if(sDialog.cdm) timeMD = timeMD*17/20;
                    }

                    if(timeMD > 0) {
                        btnMD.setBackgroundDrawable(change(smd, true));
                        btnMD.setText("" + timeMD);

                        String minutes = String.format("%02d", (mainTime+timeMD)/60);
                        String seconds = String.format("%02d", (mainTime+timeMD)%60);
                        tvMDT.setText(minutes +":"+ seconds );
                    }
                }
            }
        });

        btnMD.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                if(timeMD > 0 && smd != "") {
                    timeMD = 0;
                    tvMDT.setText("00:00");
                    btnMD.setText("");
                    btnMD.setBackgroundDrawable(change(smd, false));
                } else {
                    Dialog.timer = 0;
                    Dialog.btn = 5;
                    Dialog.show();
                }

                return true;
            }
        });
    }

    // 미드 F
    void midF() {
        // Same flow for btnMF, with picker code 6 and the cdm flag.
        btnMF = findViewById(R.id.btnMF);
        btnMF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(timeMF == -1) {
                    if(smf != "") {
                        timeMF = spellTime(smf);
                        if(sDialog.cdm) timeMF = timeMF*17/20;
                    }

                    if(timeMF > 0) {
                        btnMF.setBackgroundDrawable(change(smf, true));
                        btnMF.setText("" + timeMF);

                        String minutes = String.format("%02d", (mainTime+timeMF)/60);
                        String seconds = String.format("%02d", (mainTime+timeMF)%60);
                        tvMFT.setText(minutes +":"+ seconds );
                    }
                }
            }
        });

        btnMF.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                if(timeMF > 0 && smf != "") {
                    timeMF = 0;
                    tvMFT.setText("00:00");
                    btnMF.setText("");
                    btnMF.setBackgroundDrawable(change(smf, false));
                }
                else {
                    Dialog.timer = 0;
                    Dialog.btn = 6;
                    Dialog.show();
                }

                return true;
            }
        });
    }

    // AD D
    void adD() {
        // Same flow for btnAD, with picker code 7. Both AD slots read sDialog.cda.
        btnAD = findViewById(R.id.btnAD);
        btnAD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(timeAD == -1) {
                    if(sad != "") {
                        // For example, 75 seconds becomes 1275/20 = 63 when cda is set.
                        timeAD = spellTime(sad);
                        if(sDialog.cda) timeAD = timeAD*17/20;
                    }

                    if(timeAD > 0) {
                        btnAD.setBackgroundDrawable(change(sad, true));
                        btnAD.setText("" + timeAD);

                        String minutes = String.format("%02d", (mainTime+timeAD)/60);
                        String seconds = String.format("%02d", (mainTime+timeAD)%60);
                        tvADT.setText(minutes +":"+ seconds );
                    }
                }
            }
        });

        btnAD.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                if(timeAD > 0 && sad != "") {
                    timeAD = 0;
                    tvADT.setText("00:00");
                    btnAD.setText("");
                    btnAD.setBackgroundDrawable(change(sad, false));
                } else {
                    Dialog.timer = 0;
                    Dialog.btn = 7;
                    Dialog.show();
                }

                return true;
            }
        });
    }

    // AD F
    void adF() {
        // Same flow for btnAF, with picker code 8 and the cda flag.
        btnAF = findViewById(R.id.btnAF);
        btnAF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(timeAF == -1) {
                    if(saf != "") {
                        timeAF = spellTime(saf);
                        if(sDialog.cda) timeAF = timeAF*17/20;
                    }

                    if(timeAF > 0) {
                        btnAF.setBackgroundDrawable(change(saf, true));
                        btnAF.setText("" + timeAF);

                        String minutes = String.format("%02d", (mainTime+timeAF)/60);
                        String seconds = String.format("%02d", (mainTime+timeAF)%60);
                        tvAFT.setText(minutes +":"+ seconds );
                    }
                }
            }
        });

        btnAF.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                if(timeAF > 0 && saf != "") {
                    timeAF = 0;
                    tvAFT.setText("00:00");
                    btnAF.setText("");
                    btnAF.setBackgroundDrawable(change(saf, false));
                }
                else {
                    Dialog.timer = 0;
                    Dialog.btn = 8;
                    Dialog.show();
                }

                return true;
            }
        });
    }

    // 서폿 D
    void supD() {
        // Same flow for btnSD, with picker code 9. Both support slots read sDialog.cds.
        btnSD = findViewById(R.id.btnSD);
        btnSD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(timeSD == -1) {
                    if(ssd != "") {
                        timeSD = spellTime(ssd);
                        if(sDialog.cds) timeSD = timeSD*17/20;
                    }

                    if(timeSD > 0) {
                        btnSD.setBackgroundDrawable(change(ssd, true));
                        btnSD.setText("" + timeSD);

                        String minutes = String.format("%02d", (mainTime+timeSD)/60);
                        String seconds = String.format("%02d", (mainTime+timeSD)%60);
                        tvSDT.setText(minutes +":"+ seconds );
                    }
                }
            }
        });

        btnSD.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                if(timeSD > 0 && ssd != "") {
                    timeSD = 0;
                    tvSDT.setText("00:00");
                    btnSD.setText("");
                    btnSD.setBackgroundDrawable(change(ssd, false));
                } else {
                    Dialog.timer = 0;
                    Dialog.btn = 9;
                    Dialog.show();
                }

                return true;
            }
        });
    }

    // 서폿 F
    void supF() {
        // Same flow for btnSF, with picker code 10 and the cds flag. This is the last of the ten
        // single-slot setups.
        btnSF = findViewById(R.id.btnSF);
        btnSF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(timeSF == -1) {
                    if(ssf != "") {
                        timeSF = spellTime(ssf);
                        if(sDialog.cds) timeSF = timeSF*17/20;
                    }

                    if(timeSF > 0) {
                        btnSF.setBackgroundDrawable(change(ssf, true));
                        btnSF.setText("" + timeSF);

                        String minutes = String.format("%02d", (mainTime+timeSF)/60);
                        String seconds = String.format("%02d", (mainTime+timeSF)%60);
                        tvSFT.setText(minutes +":"+ seconds );
                    }
                }
            }
        });

        btnSF.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                if(timeSF > 0 && ssf != "") {
                    timeSF = 0;
                    tvSFT.setText("00:00");
                    btnSF.setText("");
                    btnSF.setBackgroundDrawable(change(ssf, false));
                }
                else {
                    Dialog.timer = 0;
                    Dialog.btn = 10;
                    Dialog.show();
                }

                return true;
            }
        });
    }

    // 빠른 D
    void fastD() {
        // Opens the picker with code 11, whose result fills every D slot at once. Start disables
        // this button once the clock runs.
        fbtnD = findViewById(R.id.fbtnD);
        fbtnD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog.timer = 0;
                Dialog.btn = 11;
                Dialog.show();
            }
        });
    }

    // 빠른 F
    void fastF() {
        // Opens the picker with code 12, whose result fills every F slot at once. Start disables
        // it as well.
        fbtnF = findViewById(R.id.fbtnF);
        fbtnF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog.timer = 0;
                Dialog.btn = 12;
                Dialog.show();
            }
        });
    }

    // 타이머 시작
    void start() {
        // Wires the Start button, which launches the game clock and all slot countdowns with a
        // single click.
        btnStart = findViewById(R.id.btnStart);

        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 메인 타이머 생성과 소환사 주문 타이머 생성
                btnStart.setEnabled(false);
                // Locking the quick-assign buttons means all-slot assignment is available only
                // before the clock starts. Single-slot long clicks stay enabled.
                fbtnD.setEnabled(false);
                fbtnF.setEnabled(false);

                Toast.makeText(getApplicationContext(), "타이머가 시작되었습니다", Toast.LENGTH_LONG).show();

                // Resetting to 0 makes the first tick show 00:01.
                mainTime = 0;
                // Posts 5400 separate runnables, one for each second up to 90 minutes, each
                // delayed 1000*i milliseconds from this click; the clock stops after the last one.
                // The delays are fixed from now, not chained, so a late tick does not push back
                // the later ones.
                for(int i = 1; i <= 90*60; i++) {
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            // The pre-increment runs before the division. For example, mainTime 59
                            // becomes 60 and shows 01:00. Because the tick increments rather than
                            // assigning from i, earlier TimeDialog shifts carry forward.
                            m = String.format("%02d", ++mainTime/60);
                            s = String.format("%02d", mainTime%60);
                            btnTime.setText(m +":"+ s );

                            // The three-state step for each slot, repeated in the same order for
                            // all ten slots. A slot at 3 shows 2, 1 and 0 on successive ticks, and
                            // the fourth tick restores the idle image, clears the text and sets
                            // -1. A slot at -1 matches neither branch.
                            if(timeTD > 0) {
                                timeTD--;
                                btnTD.setText("" + timeTD);
                            } else if(timeTD == 0) {
                                btnTD.setBackgroundDrawable(change(std, false));
                                btnTD.setText("");
                                timeTD = -1;

                                // Re-read on every tick, with a default of "false". The vibration
                                // lasts 1000 milliseconds and fires once per slot as that slot
                                // moves to ready.
                                if(toggle.getString("htoggle", "false").equals("true")) {
                                    vibe.vibrate(1000);
                                }
                            }

                            if(timeTF > 0) {
                                timeTF--;
                                btnTF.setText("" + timeTF);
                            } else if(timeTF == 0) {
                                btnTF.setBackgroundDrawable(change(stf, false));
                                btnTF.setText("");
                                timeTF = -1;

                                if(toggle.getString("htoggle", "false").equals("true")) {
                                    vibe.vibrate(1000);
                                }
                            }

                            // Jungle D slot; its step is identical to the top slots above, using
                            // sjd for the idle image.
                            if(timeJD > 0) {
                                timeJD--;
                                btnJD.setText("" + timeJD);
                            } else if(timeJD == 0) {
                                btnJD.setBackgroundDrawable(change(sjd, false));
                                btnJD.setText("");
                                timeJD = -1;

                                if(toggle.getString("htoggle", "false").equals("true")) {
                                    vibe.vibrate(1000);
                                }
                            }

                            if(timeJF > 0) {
                                timeJF--;
                                btnJF.setText("" + timeJF);
                            } else if(timeJF == 0) {
                                btnJF.setBackgroundDrawable(change(sjf, false));
                                btnJF.setText("");
                                timeJF = -1;

                                if(toggle.getString("htoggle", "false").equals("true")) {
                                    vibe.vibrate(1000);
                                }
                            }

                            // Mid D slot. Several slots reaching 0 on the same tick each call
                            // vibrate in turn within this runnable.
                            if(timeMD > 0) {
                                timeMD--;
                                btnMD.setText("" + timeMD);
                            } else if(timeMD == 0) {
                                btnMD.setBackgroundDrawable(change(smd, false));
                                btnMD.setText("");
                                timeMD = -1;

                                if(toggle.getString("htoggle", "false").equals("true")) {
                                    vibe.vibrate(1000);
                                }
                            }

                            if(timeMF > 0) {
                                timeMF--;
                                btnMF.setText("" + timeMF);
                            } else if(timeMF == 0) {
                                btnMF.setBackgroundDrawable(change(smf, false));
                                btnMF.setText("");
                                timeMF = -1;

                                if(toggle.getString("htoggle", "false").equals("true")) {
                                    vibe.vibrate(1000);
                                }
                            }

                            // AD D slot, restoring its idle image from sad.
                            if(timeAD > 0) {
                                timeAD--;
                                btnAD.setText("" + timeAD);
                            } else if(timeAD == 0) {
                                btnAD.setBackgroundDrawable(change(sad, false));
                                btnAD.setText("");
                                timeAD = -1;

                                if(toggle.getString("htoggle", "false").equals("true")) {
                                    vibe.vibrate(1000);
                                }
                            }

                            if(timeAF > 0) {
                                timeAF--;
                                btnAF.setText("" + timeAF);
                            } else if(timeAF == 0) {
                                btnAF.setBackgroundDrawable(change(saf, false));
                                btnAF.setText("");
                                timeAF = -1;

                                if(toggle.getString("htoggle", "false").equals("true")) {
                                    vibe.vibrate(1000);
                                }
                            }

                            // Support D slot, restoring its idle image from ssd.
                            if(timeSD > 0) {
                                timeSD--;
                                btnSD.setText("" + timeSD);
                            } else if(timeSD == 0) {
                                btnSD.setBackgroundDrawable(change(ssd, false));
                                btnSD.setText("");
                                timeSD = -1;

                                if(toggle.getString("htoggle", "false").equals("true")) {
                                    vibe.vibrate(1000);
                                }
                            }

                            // Last slot in the tick; the runnable ends after it, and the next
                            // second's runnable repeats the whole sequence.
                            if(timeSF > 0) {
                                timeSF--;
                                btnSF.setText("" + timeSF);
                            } else if(timeSF == 0) {
                                btnSF.setBackgroundDrawable(change(ssf, false));
                                btnSF.setText("");
                                timeSF = -1;

                                if(toggle.getString("htoggle", "false").equals("true")) {
                                    vibe.vibrate(1000);
                                }
                            }
                        }
                    }, 1000*i);
                }
            }
        });
    }

    // 타이머 상태 버튼
    void time() {
        // btnTime doubles as the clock display, and its text is rewritten every tick.
        btnTime = findViewById(R.id.btnTime);
        btnTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // extra is zeroed before showing, so a dialog closed without changes adds nothing
                // in the dismiss listener.
                tDialog.extra = 0;
                tDialog.reset();
                tDialog.show();
            }
        });
    }

    // 리셋 버튼
    void reset() {
        btnR = findViewById(R.id.btnR);
        btnR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // recreate builds a new instance. onDestroy clears the pending ticks, and the new
                // fields start at their initial values with Start enabled again.
                recreate();
                // Uses the application context rather than the activity that is being rebuilt.
                Toast.makeText(getApplicationContext(), "reset successfully", Toast.LENGTH_LONG).show();
            }
        });
    }

    // 설정 버튼
    void setting() {
        btnSet = findViewById(R.id.btnSet);
        btnSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored strings are passed in, with differing defaults: htoggle falls back to
                // "false" and atoggle to "true" when nothing has been saved yet.
                sDialog.reset(
                        (toggle.getString("htoggle", "false")),
                        (toggle.getString("atoggle", "true"))
                );
                sDialog.show();
            }
        });
    }

    /**
     * Writes Dialog.timer as text onto the button chosen by btn, using the same codes 1 to 10 as
     * the picker's dismiss listener. Because btn is a char, case 1 matches the char value 1, not
     * the digit '1'. Any other code shows a toast.
     */
    void setTime(short num, char btn) {
        switch(btn) {
            case 1: btnTD.setText("" + Dialog.timer); break;
            case 2: btnTF.setText("" + Dialog.timer); break;
            case 3: btnJD.setText("" + Dialog.timer); break;
            case 4: btnJF.setText("" + Dialog.timer); break;
            case 5: btnMD.setText("" + Dialog.timer); break;
            case 6: btnMF.setText("" + Dialog.timer); break;
            case 7: btnAD.setText("" + Dialog.timer); break;
            case 8: btnAF.setText("" + Dialog.timer); break;
            case 9: btnSD.setText("" + Dialog.timer); break;
            case 10: btnSF.setText("" + Dialog.timer); break;
            default:
                Toast.makeText(getApplicationContext(), "UNKNOWN", Toast.LENGTH_LONG).show();
        }
    }

    // 버튼 이미지 정하는 함수
    Drawable change(String spell, boolean active) {
        // A two-step lookup: the spell name picks an index, and the index picks a drawable. When
        // active is true, the _click image shown while counting is used; otherwise the idle image
        // is used. A name that matches none of the cases falls through to custom_btn.
        int num = 0, click = -1;
        Drawable d;

        // click starts at -1, and the empty default case leaves it there, so an unknown name
        // reaches custom_btn.
        if(active){
            switch(spell) {
                case "ghost": click = 0; break;
                case "clarity": click = 1; break;
                case "flash": click = 8; break;
                case "mark": click = 2; break;
                case "heal": click = 3; break;
                case "barrier": click = 4; break;
                case "exhaust": click = 5; break;
                case "teleport": click = 6; break;
                case "ignite": click = 10; break;
                case "cleanse": click = 7; break;
                case "smite": click = 9; break;
                default:
            }

            // The indices here must stay in step with the switch above. For example, "flash" gives
            // 8, which selects flash_click, and "ignite" gives 10, which selects ignite_click.
            switch(click){
                case 0: d = getResources().getDrawable(R.drawable.ghost_click); break;
                case 1: d = getResources().getDrawable(R.drawable.clarity_click); break;
                case 2: d = getResources().getDrawable(R.drawable.mark_click); break;
                case 3: d = getResources().getDrawable(R.drawable.heal_click); break;
                case 4: d = getResources().getDrawable(R.drawable.barrier_click); break;
                case 5: d = getResources().getDrawable(R.drawable.exhaust_click); break;
                case 6: d = getResources().getDrawable(R.drawable.teleport_click); break;
                case 7: d = getResources().getDrawable(R.drawable.cleanse_click); break;
                case 8: d = getResources().getDrawable(R.drawable.flash_click); break;
                case 9: d = getResources().getDrawable(R.drawable.smite_click); break;
                case 10: d = getResources().getDrawable(R.drawable.ignite_click); break;
                default: d = getResources().getDrawable(R.drawable.custom_btn);
            }
        } else {
            // Same name-to-index table as the active branch; here an unmatched name sets -1
            // explicitly.
            switch(spell) {
                case "ghost": num = 0; break;
                case "clarity": num = 1; break;
                case "flash": num = 8; break;
                case "mark": num = 2; break;
                case "heal": num = 3; break;
                case "barrier": num = 4; break;
                case "exhaust": num = 5; break;
                case "teleport": num = 6; break;
                case "ignite": num = 10; break;
                case "cleanse": num = 7; break;
                case "smite": num = 9; break;
                default: num = -1;
            }

            // The indices map to the idle images in the same order as the _click variants above.
            // For example, "heal" gives 3, which selects heal.
            switch(num){
                case 0: d = getResources().getDrawable(R.drawable.ghost); break;
                case 1: d = getResources().getDrawable(R.drawable.clarity); break;
                case 2: d = getResources().getDrawable(R.drawable.mark); break;
                case 3: d = getResources().getDrawable(R.drawable.heal); break;
                case 4: d = getResources().getDrawable(R.drawable.barrier); break;
                case 5: d = getResources().getDrawable(R.drawable.exhaust); break;
                case 6: d = getResources().getDrawable(R.drawable.teleport); break;
                case 7: d = getResources().getDrawable(R.drawable.cleanse); break;
                case 8: d = getResources().getDrawable(R.drawable.flash); break;
                case 9: d = getResources().getDrawable(R.drawable.smite); break;
                case 10: d = getResources().getDrawable(R.drawable.ignite); break;
                default: d = getResources().getDrawable(R.drawable.custom_btn);
            }
        }
        // Always returns a drawable, because every path ends in a default case.
        return d;
    }
}
