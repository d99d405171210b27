/*
 * Drives an air-conditioner control screen: it reads the unit's state, draws it, and turns taps
 * and swipes into command bytes sent to the appliance. onResume registers this activity as the
 * transport listener and sends a status query. onSuccess parses a reply into a DeviceStatus and
 * posts it to mHandler, which runs on the main thread, stores it in Content.currstatus and
 * set_DeviceStatus, and redraws through show_currstatus_to_View. Each control edits
 * set_DeviceStatus, serialises it into the shared order array, and calls sendcommend to transmit
 * order. Content.acCmdB5 decides which controls the device allows.
 */
package com.branoro.ai.aircondition.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branoro.aircondition.R;
import com.branoro.api.command.DataBodyDevOld;
import com.branoro.api.command.DataResponseOld;
import com.branoro.api.command.DeviceStatus;
import com.branoro.api.command.FactoryDataBody;
import com.example.mideaoem.utils.DataUtils;
import com.example.mideatest.network.Content;
import com.branoro.ai.aircondition.fragment.FragmentOfDeviceControl1;
import com.branoro.ai.aircondition.fragment.FragmentOfDeviceControl2;
import com.branoro.ai.aircondition.tools.StringUtils;
import com.branoro.ai.airconditon.adapter.FragmentPagerAdapterOfDeviceControl;
import com.branoro.msmartsdk.openapi.MSmartSDK;
import com.branoro.msmartsdk.openapi.MSmartTransportDataListener;

import java.util.List;
import java.util.Map;

/**
 * description:device control panel detailed user interface
 */

public class DeviceControlActivity extends BaseFragmentActivity implements OnTouchListener, MSmartTransportDataListener {

  /**
   * Finger y positions for the temperature drag in onTouch. downY is moved to upY after each step,
   * so the next step is measured from the new point.
   */
  int downY, upY;
  private FragmentPagerAdapterOfDeviceControl fpa;
  private TextView tv_Indoor_temp;
  private RelativeLayout close_layout;
  private byte versionNum = 0x03;
  private TextView temp_text, mode_text, temp_du, tv_water_full;
  private ImageView temp_bg;
  private ViewPager mViewPager;
  private List<ImageView> mLists;
  /**
   * The two pager pages. show_currstatus_to_View casts them back to their concrete types to push
   * each new status, so their order here must match those casts.
   */
  Fragment[] lists;
  /**
   * Indexes of the mode (0-4) and fan speed (0-3) last drawn by show_currstatus_to_View. They
   * select entries in drawble_id, iv_fan_id and fan_settings.
   */
  private int mode_index, fan_index;
  /**
   * home_mode and home_fan advance these with wrap-around, and a popup pick overwrites them. Every
   * redraw resets them to the drawn indexes.
   */
  private int mode_setting_index, fan_setting_index;//remember mode and fan update state


  /**
   * Frame animations for the fan image, indexed by fan_index in the same auto, low, mid, high
   * order as iv_fan_id.
   */
  int[] fan_settings = new int[] { R.anim.auto_fan, R.anim.min_fan, R.anim.mid_fan, R.anim.max_fan };

  private ImageView power, mode, fan, start, close_device;
  private ImageView fan_imgeview;
  private View action_bar;
  private TextView tv_layout_top_title;

  /**
   * Created in onCreate with the no-argument constructor, so it is bound to the main looper. Its
   * handleMessage therefore runs on the UI thread whatever thread the transport callbacks use.
   */
  private  Handler mHandler;
  private RelativeLayout bg_mode;

  /**
   * Mode backgrounds indexed by mode_index, where 0..4 follow the mode codes 0x01..0x05 as mapped
   * in show_currstatus_to_View. Both bg_mode and the powered-off overlay use them.
   */
  private  int[] drawble_id = { R.drawable.bg_dehumidification_2, R.drawable.bg_cold, R.drawable.bg_dehumidification_1, R.drawable.bg_warm,
      R.drawable.bg_wind };
  private  int[] iv_fan_id = { R.drawable.fan_auto, R.drawable.fan_low, R.drawable.fan_mid, R.drawable.fan_high };

  /**
   * Setpoint shown while dragging. It starts at 26, is reloaded from each status, and onTouch
   * keeps it within 17-30 in Celsius or 62-86 in Fahrenheit.
   */
  public  int temp_set = 26;
  private ImageView imgBd, iv_fan, iv_home_power;

  /**
   * Working copy that controls edit before building a command. After the first status arrives,
   * mHandler replaces it with the very object stored in Content.currstatus, so edits here also
   * change that shared status.
   */
  DeviceStatus set_DeviceStatus = new DeviceStatus();

  /**
   * Both popups are built on first show and reused afterwards.
   */
  private PopupWindow popupWindow4Fan;// fanPopupWindow
  private PopupWindow popupWindow4Mode;// modePopupWindow

  /**
   * Message codes for mHandler. Each status case stores msg.obj as the current status and redraws,
   * and TOAST_MESSAGE shows msg.obj as text.
   */
  public static final int TOAST_MESSAGE = 0;
  public static final int GET_DEVICE_STATE = 1;
  public static final int CLOSE_DEVICE = 2;
  public static final int OPEN_DEVICE = 3;
  public static final int DEVICE_MODE = 4;
  public static final int DEVICE_FAN = 5;
  public static final int DEVICE_POWER = 6;
  public static final int DEVICE_FAN_UP_AND_DOWN = 7;
  public static final int DEVICE_FAN_LEFT_AND_RIGHT = 8;
  public static final int DEVICE_ECO = 9;
  public static final int DEVICE_FAHRENHEIT = 10;
  public static final int DEVICE_CHANGE_TEMP = 11;

  /**
   * The filter-clean prompt is kept here so onPause can dismiss it.
   */
  AlertDialog dialog;

  /**
   * Handles the toolbar and control buttons. Except for back, each control first needs a status in
   * Content.currstatus and otherwise shows Time Out. Apart from the menu button, each also does
   * nothing while powerStatus is 0.
   */
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.layout_top_left:
      // Goes to the home screen and finishes, the same as onBackPressed.
      startActivity(new Intent(DeviceControlActivity.this, HomeActivity.class));
      finish();
      break;
    case R.id.layout_top_right_icon:
      if (set_DeviceStatus != null) {
        if (Content.currstatus != null) {
          startActivity(new Intent(DeviceControlActivity.this, FunctionActivity.class));
          // Stops status replies reaching this screen while the function screen is open; onResume
          // registers again on return.
          MSmartSDK.getInstance().getTransportManager().unregisterDataResponseListener(this);
        } else {
          Toast.makeText(this, "Time Out", Toast.LENGTH_LONG).show();
        }
      }
      break;

    case R.id.home_start:
      if (set_DeviceStatus != null) {
        if (Content.currstatus != null) {

          if (set_DeviceStatus == null) {
            Toast.makeText(this, "failed", Toast.LENGTH_LONG).show();
          } else {
            // This button only powers the unit off. Power, eco, turbo and both swing flags are
            // cleared, and when power is already 0 nothing is sent.
            if (Content.currstatus.powerStatus != 0) {
              set_DeviceStatus.powerStatus = 0X00;
              set_DeviceStatus.eco = 0X00;
              set_DeviceStatus.tubro = 0X00;
              set_DeviceStatus.leftRightFan = 0X00;
              set_DeviceStatus.updownFan = 0X00;
              try {
                FactoryDataBody body;
                if (set_DeviceStatus != null) {
                  set_DeviceStatus.Eight_Hot = 0X00;
                  body = FactoryDataBody.createFactoryDataBody(0x40);
                  body.updateProtocol(protocol);
                  body.setDataBodyStatus(set_DeviceStatus);
                  // Built with toBytes(true) rather than createcommand's toBytes(). If building
                  // throws, order keeps its previous bytes.
                  order = ((DataBodyDevOld) body).toBytes(true);
                }
              } catch (Exception e) {
                e.printStackTrace();
              }
              sendcommend(3);
            }
          }
        } else {
          Toast.makeText(this, "Time Out", Toast.LENGTH_LONG).show();
        }
      }
      break;
    case R.id.home_mode:
      if (set_DeviceStatus != null) {
        if (Content.currstatus != null) {
          if (Content.currstatus.powerStatus != 0x00) {
            // Steps the pending mode through 0..4, wrapping after 4; a pick in the popup then
            // replaces it.
            mode_setting_index++;
            if (mode_setting_index == 5) {
              mode_setting_index = 0;
            }
            showPopupWindow4Mode();
          }
        } else {
          Toast.makeText(this, "Time Out", Toast.LENGTH_LONG).show();
        }
      }
      break;
    case R.id.home_fan:
      if (set_DeviceStatus != null) {
        if (Content.currstatus != null) {
          if (Content.currstatus.powerStatus != 0x00) {
            if (Content.currstatus.mode != 0x01 && Content.currstatus.mode != 0x03) {// fan
              // setting
              // cann't
              // be
              // changed
              // on
              // auto
              // and
              // dry
              // mdoe
              fan_setting_index++;
              // Wraps the pending fan index after 3, so it stays within iv_fan_id and
              // fan_settings.
              if (fan_setting_index == 4) {
                fan_setting_index = 0;
              }
              showPopupWindow4Fan();
            } else {
              Toast.makeText(this, R.string.WindSpeedcannotbechangedunderAutoDrymode, Toast.LENGTH_LONG).show();
            }
          }
        } else {
          Toast.makeText(this, "Time Out", Toast.LENGTH_LONG).show();
        }
      }
      break;
    case R.id.home_power:
      if (set_DeviceStatus != null) {
        if (Content.currstatus != null) {
          if (Content.currstatus.powerStatus != 0x00) {

            // Turbo is allowed only when a capability record exists and the mode is 0x02 with
            // strongCool or 0x04 with strongHot. For example, mode 0x04 with strongHot false shows
            // the not-supported toast.
            if (Content.acCmdB5 != null && ((Content.currstatus.mode == 0x02 && Content.acCmdB5.strongCool) || (Content.currstatus.mode == 0x04 && Content.acCmdB5.strongHot))) {
              if (set_DeviceStatus.tubro == 0X00) {
                // Turning turbo on drops eco; turning it off leaves eco as it is.
                set_DeviceStatus.tubro = 0X01;
                set_DeviceStatus.eco = 0X00;// powerful and eco is mutually exclusive
              } else {
                set_DeviceStatus.tubro = 0X00;
              }
              set_DeviceStatus.Eight_Hot = 0X00;// powerful and 8\u00b0C Hot is mutually exclusive
              createcommand();
              sendcommend(6);
            } else {
              Toast.makeText(this, R.string.Strongisnotsupportedatthismode, Toast.LENGTH_LONG).show();
            }
          }
        } else {
          Toast.makeText(this, "Time Out", Toast.LENGTH_LONG).show();
        }
      }

      break;
    case R.id.home_leftright:
      Log.i("testLog", "ffffff");
      if (set_DeviceStatus != null) {
        if (Content.currstatus != null) {
          if (Content.currstatus.powerStatus != 0x00) {

            // A null capability record lets the swing toggle through; only an explicit false
            // blocks it. The up-down swing and the unit switch follow the same rule.
            if (Content.acCmdB5 != null && !Content.acCmdB5.leftrightFan) {
              Toast.makeText(this, R.string.LeftorRightoffanisnotsupportedatthisdevice, Toast.LENGTH_LONG).show();
            } else {
              // Flips the flag between 0 and 1 and sends the whole status, not just this field.
              if (set_DeviceStatus.leftRightFan == 0x00) {
                set_DeviceStatus.leftRightFan = 0X01;
              } else {
                set_DeviceStatus.leftRightFan = 0X00;
              }
              createcommand();
              sendcommend(8);
            }
          }
        } else {
          Toast.makeText(this, "Time Out", Toast.LENGTH_LONG).show();
        }
      }
      break;
    case R.id.home_updown:
      if (set_DeviceStatus != null) {
        if (Content.currstatus != null) {

          if (Content.currstatus.powerStatus != 0x00) {
            if (Content.acCmdB5 != null && !Content.acCmdB5.updownFan) {
              Toast.makeText(this, R.string.UpDownfanisnotsupportedatthisdevice, Toast.LENGTH_LONG).show();
            } else {
              if (set_DeviceStatus.updownFan == 0x00) {
                set_DeviceStatus.updownFan = 0X01;
              } else {
                set_DeviceStatus.updownFan = 0X00;
              }
              createcommand();
              sendcommend(7);
            }
          }
        } else {
          Toast.makeText(this, "Time Out", Toast.LENGTH_LONG).show();
        }
      }
      break;
    case R.id.home_eco:
      if (set_DeviceStatus != null) {
        if (Content.currstatus != null) {
          // Unlike swing, eco needs a capability record, and it does nothing when power is off.
          if (Content.currstatus.powerStatus != 0X00 && Content.acCmdB5 != null) {
            Log.e("testLog", "eco:" + Content.acCmdB5.eco + " sp:" + Content.acCmdB5.special_eco);
            // special_eco is checked before plain eco. It allows modes 0x01, 0x02 and 0x03, while
            // plain eco allows only 0x02 and also raises the setpoint.
            if (Content.acCmdB5.special_eco) {
              if (Content.currstatus != null && (Content.currstatus.mode == 0x02 || Content.currstatus.mode == 3 || Content.currstatus.mode == 1)) {
                if (set_DeviceStatus.eco == 0X00) {
                  set_DeviceStatus.eco = 0X01;
                  set_DeviceStatus.tubro = 0X00;
                } else {
                  set_DeviceStatus.eco = 0X00;
                }
                createcommand();
                sendcommend(9);
              } else {
                Toast.makeText(this, R.string.ECOcanbeusedonlyundercoolmode, Toast.LENGTH_LONG).show();
              }
              Log.d("rawData", set_DeviceStatus.toString());
            } else if (Content.acCmdB5.eco) {
              if (Content.currstatus != null && Content.currstatus.mode == 0x02) {
                if (set_DeviceStatus.eco == 0X00) {
                  set_DeviceStatus.eco = 0X01;
                  // Enabling plain eco lifts a low setpoint: 22 in Celsius becomes 24, and 70 in
                  // Fahrenheit becomes 75; higher values are kept. onTouch turns eco off again if
                  // the user later drags below these floors.
                  if (set_DeviceStatus.tempUnit == 0X00) {
                    if (set_DeviceStatus.setTemperature < 24) {
                      set_DeviceStatus.setTemperature = 24;
                    }
                  } else {
                    if (set_DeviceStatus.setTemperature < 75) {
                      set_DeviceStatus.setTemperature = 75;
                    }
                  }
                  set_DeviceStatus.tubro = 0X00;// powerful and eco is mutually exclusive
                } else {
                  set_DeviceStatus.eco = 0X00;
                }
                createcommand();
                sendcommend(9);
              } else {
                Toast.makeText(this, R.string.ECOcanbeusedonlyundercoolmode, Toast.LENGTH_LONG).show();
              }
            } else {
              Toast.makeText(this, R.string.ECOisnotsupportedatthisdevice, Toast.LENGTH_LONG).show();
            }
          }
        } else {
          Toast.makeText(this, "Time Out", Toast.LENGTH_LONG).show();
        }
      }
      break;
    case R.id.home_fahrenheit:
      if (set_DeviceStatus != null) {
        if (Content.currstatus != null) {
          if (Content.currstatus.powerStatus != 0x00) {
            if (Content.acCmdB5 != null && !Content.acCmdB5.unitChangeable) {
              Toast.makeText(this, R.string.TempUnitisnotsupportatthisdevice, Toast.LENGTH_LONG).show();
            } else {
              // Only the unit flag changes here; setTemperature is not converted before sending.
              if (set_DeviceStatus.tempUnit == 0X00) {
                set_DeviceStatus.tempUnit = 0X01;
              } else {
                set_DeviceStatus.tempUnit = 0X00;
              }
              createcommand();
              sendcommend(10);
            }
          }
        } else {
          Toast.makeText(this, "Time Out", Toast.LENGTH_LONG).show();
        }
      }
      break;
    default:
      break;
    }

  }

  /**
   * Filter-clean dialog buttons. Clean sets cleanFanTime to 1 and sends the full status; Cancel
   * only closes the dialog.
   */
  private DialogInterface.OnClickListener myonclick = new DialogInterface.OnClickListener() {
    @Override
    public void onClick(DialogInterface dialog, int which) {
      switch (which) {
      case DialogInterface.BUTTON_POSITIVE:
        set_DeviceStatus.cleanFanTime=1;
        createcommand();
        sendcommend(300);
        break;
      case DialogInterface.BUTTON_NEGATIVE:
        dialog.cancel();
        break;
      default:
        break;
      }
    }
  };

  /**
   * Builds the views, makes the action bar transparent, then creates mHandler. The handler must
   * exist before onResume sends the first query, because onSuccess posts replies to it.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_device_control);
    initTopLeft(true, R.drawable.icon_back);
    initTitle(R.string.cassette);
    initTopRight(true, 0, R.drawable.icon_more);
    initView();
    View action_bar = findViewById(R.id.primier_action_bar);

    Color color = new Color();
    // Alpha 0 gives fully transparent black, so the mode background shows through the action bar.
    int argb = color.argb(00, 0, 0, 0);

    action_bar.setBackgroundColor(argb);

    mHandler = new Handler() {

      @Override
      public void handleMessage(Message msg) {
        // Each status case stores msg.obj both as the shared current status and as the working
        // copy, so the two become one object; most cases then redraw everything.
        switch (msg.what) {
        case GET_DEVICE_STATE:
          Content.currstatus = (DeviceStatus) msg.obj;
          set_DeviceStatus = Content.currstatus;

          // When the capability record asks for filter checks and dusFull is 1, the clean prompt
          // is shown before the redraw.
          if (Content.acCmdB5 != null && Content.acCmdB5.nestCheck) {
            if (Content.currstatus.dusFull == 0x01) {
              showAlertDialog();
            }
          }
          show_currstatus_to_View(Content.currstatus);
          break;
        case CLOSE_DEVICE:
          Content.currstatus = (DeviceStatus) msg.obj;
          set_DeviceStatus = Content.currstatus;
          // Hides the powered-off overlay; the redraw that follows sets it again from powerStatus.
          close_layout.setVisibility(View.GONE);
          show_currstatus_to_View(Content.currstatus);
          break;
        case OPEN_DEVICE:
          Content.currstatus = (DeviceStatus) msg.obj;
          set_DeviceStatus = Content.currstatus;
          show_currstatus_to_View(Content.currstatus);
          // Shows the overlay on the mode background chosen by the redraw just done.
          close_layout.setBackgroundResource(drawble_id[mode_index]);
          close_layout.setVisibility(View.VISIBLE);
          break;
        case DEVICE_MODE:
          Content.currstatus = (DeviceStatus) msg.obj;
          Log.d("tag", "mode_fan=" + Content.currstatus.fanSpeed);

          set_DeviceStatus = Content.currstatus;
          show_currstatus_to_View(Content.currstatus);
          break;
        case DEVICE_FAN:
          Content.currstatus = (DeviceStatus) msg.obj;
          Log.d("tag", "fan=" + Content.currstatus.fanSpeed);
          set_DeviceStatus = Content.currstatus;
          show_currstatus_to_View(Content.currstatus);
          break;
        case DEVICE_POWER:
          Content.currstatus = (DeviceStatus) msg.obj;
          set_DeviceStatus = Content.currstatus;
          show_currstatus_to_View(Content.currstatus);
          break;
        case DEVICE_FAN_UP_AND_DOWN:
          Content.currstatus = (DeviceStatus) msg.obj;
          set_DeviceStatus = Content.currstatus;
          show_currstatus_to_View(Content.currstatus);
          break;
        case DEVICE_FAN_LEFT_AND_RIGHT:
          Content.currstatus = (DeviceStatus) msg.obj;
          set_DeviceStatus = Content.currstatus;
          show_currstatus_to_View(Content.currstatus);
          break;
        case DEVICE_ECO:
          Content.currstatus = (DeviceStatus) msg.obj;
          set_DeviceStatus = Content.currstatus;

          show_currstatus_to_View(Content.currstatus);

          break;
        case DEVICE_FAHRENHEIT:
          Content.currstatus = (DeviceStatus) msg.obj;
          set_DeviceStatus = Content.currstatus;
          show_currstatus_to_View(Content.currstatus);
          break;
        case DEVICE_CHANGE_TEMP:
          Content.currstatus = (DeviceStatus) msg.obj;
          set_DeviceStatus = Content.currstatus;
          show_currstatus_to_View(Content.currstatus);
          break;
        case TOAST_MESSAGE:
          String tost = (String) msg.obj;

          Toast.makeText(getApplicationContext(), tost, Toast.LENGTH_LONG).show();
          break;
          // Updates only the temperature text and unit and syncs the pending indexes with the
          // drawn ones, without a full redraw.
          case 101:
              Content.currstatus = (DeviceStatus) msg.obj;
              if (Content.currstatus != null) {
                  temp_text.setText(String.valueOf(Content.currstatus.setTemperature));
                  if (Content.currstatus.tempUnit == 0x00) {
                      temp_du.setText("\u2103");
                  } else {
                      temp_du.setText("\u2109");
                  }
              }

              set_DeviceStatus = Content.currstatus;
              temp_set = set_DeviceStatus.setTemperature;
              fan_setting_index = fan_index;
              mode_setting_index = mode_index;
              break;
          // Same steps as GET_DEVICE_STATE: it stores the status, repeats the filter check and
          // redraws.
          case 300:
              Content.currstatus = (DeviceStatus) msg.obj;
              set_DeviceStatus = Content.currstatus;
              if (Content.acCmdB5.nestCheck) {
                  if (Content.currstatus.dusFull == 0x01) {
                      showAlertDialog();
                  }
              }
              show_currstatus_to_View(Content.currstatus);
              break;
        default:
          break;
        }
      // Runs after every message, unknown codes included, to clear the loading indicator shown by
      // sendcommend or onResume.
      hideLoad();
      }

    };
  }

  /**
   * Shows the indoor reading in the unit of the current status. Values 32-122 are shown for
   * Fahrenheit and 0-50 for Celsius; anything else shows dashes, so 130 with tempUnit 1 shows
   * Indoor --.
   */
  private void indoorTemp(int indoor_temp) {
    Log.i("testLog", "indoortemp=" + indoor_temp);
    if (Content.currstatus.tempUnit == 0x01) {
      if (indoor_temp >= 32 && indoor_temp <= 122) {
        tv_Indoor_temp.setText(getString(R.string.Indoor) + " " + indoor_temp + "\u2109");
      } else {
        tv_Indoor_temp.setText(getString(R.string.Indoor) + " --");
      }
    } else {
      if (indoor_temp >= 0 && indoor_temp <= 50) {
        tv_Indoor_temp.setText(getString(R.string.Indoor) + " " + indoor_temp + "\u2103");
      } else {
        tv_Indoor_temp.setText(getString(R.string.Indoor) + " --");
      }
    }

  }

  /**
   * init views
   * */
  private void initView() {
    tv_layout_top_title = (TextView) findViewById(R.id.layout_top_title);
    close_device = (ImageView) findViewById(R.id.close_device);
    close_layout = (RelativeLayout) findViewById(R.id.close_layout);
    iv_fan = (ImageView) findViewById(R.id.iv_fan);
    // The button on the powered-off overlay. It sets power to 1 and, when the mode is 0x04, sets
    // ptcAssis from the capabilities before sending.
    close_device.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View arg0) {
        set_DeviceStatus.powerStatus = 0x01;
        if (Content.currstatus.mode == 0x04) {
          dianfure();
        }
        createcommand();
        sendcommend(2);
      }
    });
    mode_text = (TextView) findViewById(R.id.tx1);
    temp_text = (TextView) findViewById(R.id.number);
    temp_du = (TextView) findViewById(R.id.temp_du);
    temp_bg = (ImageView) findViewById(R.id.tmp_bg);

    tv_water_full = (TextView) findViewById(R.id.tv_water_full);

    fan_imgeview = (ImageView) findViewById(R.id.fan_mode);
    bg_mode = (RelativeLayout) findViewById(R.id.bg_mode);

    action_bar = findViewById(R.id.primier_action_bar);

    tv_Indoor_temp = (TextView) findViewById(R.id.text_Indoor_temp);

    fan_imgeview.setOnTouchListener(this);
    temp_text.setOnTouchListener(this);
    mode_text.setOnTouchListener(this);

    // Grows the temperature and mode labels from nothing to full size around their centres over
    // 800 ms; fillAfter keeps the final scale.
    ScaleAnimation as = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    as.setDuration(800);
    as.setFillAfter(true);
    as.setRepeatCount(0);
    temp_text.startAnimation(as);
    temp_du.startAnimation(as);
    temp_bg.startAnimation(as);
    mode_text.startAnimation(as);
    lists = new Fragment[2];
    lists[0] = new FragmentOfDeviceControl1();
    lists[1] = new FragmentOfDeviceControl2();
    mViewPager = (ViewPager) findViewById(R.id.vp);
    // The adapter gets the same array, so the pages it shows are the objects updated in
    // show_currstatus_to_View.
    fpa = new FragmentPagerAdapterOfDeviceControl(getSupportFragmentManager(), lists);
    mViewPager.setAdapter(fpa);

  }

  /**
   * Renders a status onto every view. An unknown mode or fan code leaves the previous index in
   * place, and both pending indexes are reset to what is drawn, which discards any unsent cycling.
   */
  private void show_currstatus_to_View(DeviceStatus deviceStatus) {
    // Reads indoor_temp from Content.currstatus rather than from the argument; every caller in
    // mHandler passes that same object.
    indoorTemp(Content.currstatus.indoor_temp);
    if (deviceStatus.mode == 0x01) {
      mode_index = 0;
      mode_text.setText(R.string.AUTO);

    } else if (deviceStatus.mode == 0x02) {
      mode_index = 1;
      mode_text.setText(R.string.COOL);

    } else if (deviceStatus.mode == 0x03) {
      mode_index = 2;
      mode_text.setText(R.string.DRY);

    } else if (deviceStatus.mode == 0x04) {
      mode_index = 3;
      mode_text.setText(R.string.HEAT);

    } else if (deviceStatus.mode == 0x05) {
      mode_index = 4;
      mode_text.setText(R.string.FAN);
    }
    mode_setting_index = mode_index;
    if (deviceStatus.errInfo == 0x26) {
      tv_water_full.setVisibility(View.VISIBLE);
    } else {
      tv_water_full.setVisibility(View.GONE);
    }
    Log.d("tag", "mode=" + mode_setting_index);
    bg_mode.setBackgroundResource(drawble_id[mode_index]);
    // Codes 0x66 and 0x65 both show as index 0, while setFan always sends 0x66 for that index;
    // 0x28, 0x3c and 0x50 map to 1, 2 and 3.
    if (deviceStatus.fanSpeed == 0x66 || deviceStatus.fanSpeed == 0x65) {

      fan_index = 0;

    } else if (deviceStatus.fanSpeed == 0x28) {

      fan_index = 1;

    } else if (deviceStatus.fanSpeed == 0x3c) {
      fan_index = 2;
    } else if (deviceStatus.fanSpeed == 0x50) {
      fan_index = 3;
    }

    iv_fan.setImageResource(iv_fan_id[fan_index]);
    fan_setting_index = fan_index;
    fan_imgeview.setBackgroundResource(fan_settings[fan_index]);
    // The background set just above is a frame animation, so it can be cast and started; it
    // restarts on every redraw.
    AnimationDrawable c = (AnimationDrawable) fan_imgeview.getBackground();
    c.start();

    // When Eight_Hot is 1 the label reads FP with no unit, but temp_set still takes the real
    // setpoint, so a drag starts from it.
    if (deviceStatus.Eight_Hot == 0x01) {
      temp_du.setText("");
      temp_text.setText("FP");
      temp_set = deviceStatus.setTemperature;
    } else {

      temp_set = deviceStatus.setTemperature;
      temp_text.setText(String.valueOf(temp_set));
      if (deviceStatus.tempUnit == 0x00) {
        temp_du.setText("\u2103");
      } else {
        temp_du.setText("\u2109");
      }
    }
    // Power 0 covers the controls with the overlay on the mode background and hides the fan
    // animation and the pager.
    if (deviceStatus.powerStatus == 0x00) {

      close_layout.setBackgroundResource(drawble_id[mode_index]);
      close_layout.setVisibility(View.VISIBLE);
      fan_imgeview.setVisibility(View.GONE);
      mViewPager.setVisibility(View.GONE);
    } else {
      close_layout.setVisibility(View.GONE);
      fan_imgeview.setVisibility(View.VISIBLE);
      mViewPager.setVisibility(View.VISIBLE);
    }

    ((FragmentOfDeviceControl1) lists[0]).update(deviceStatus);
    ((FragmentOfDeviceControl2) lists[1]).update(deviceStatus);

  }

  /**
   * Sends whatever is in order to the current appliance, so callers must fill order first. It
   * shows the loading indicator, which onSuccess, onFailure or mHandler later hide.
   */
  private void sendcommend(int what) {

    if (Content.currUser != null && Content.currDevice != null) {

      showLoad();
      String str = DataUtils.getByteArrayToHexString(order);
      Log.i("more", "\u65b0\u67e5\u8be2\uff1a" + str);

      MSmartSDK.getInstance().getTransportManager()
          .sendDataMessage(Content.currDevice.getApplianceId().toString(), (short) 0, order, false);

    } else {
      Toast.makeText(this, "Device is'not connected.", Toast.LENGTH_SHORT).show();
    }

  }

  /**
   * Last built command bytes. createcommand, setMode, the power-off branch and onResume write
   * them; sendcommend reads them.
   */
  public byte[] order;

  /**
   * Maps the fan index to a speed code (0 to 0x66, 1 to 0x28, 2 to 0x3c, 3 to 0x50), clears
   * sleepFunc and sends. An index outside 0..3 keeps the old speed.
   */
  private void setFan() {
    switch (fan_setting_index) {
    case 0:
      set_DeviceStatus.fanSpeed = 0x66;
      break;
    case 1:
      set_DeviceStatus.fanSpeed = 0x28;
      break;
    case 2:
      set_DeviceStatus.fanSpeed = 0x3c;
      break;
    case 3:
      set_DeviceStatus.fanSpeed = 0x50;
      break;
    default:
      break;
    }

    set_DeviceStatus.sleepFunc = 0X00;
    createcommand();
    sendcommend(5);

  }

  /**
   * Protocol version passed to every data body built here.
   */
  public byte protocol = 3;

  /**
   * Sets ptcAssis to 1 when the capabilities report dianfure and to 0 otherwise; it is called
   * whenever mode 0x04 is chosen or the unit is powered on in that mode.
   */
  private void dianfure() {

    if (Content.acCmdB5 != null && Content.acCmdB5.dianfure) {
      set_DeviceStatus.ptcAssis =1;
    } else {
      set_DeviceStatus.ptcAssis =0;
    }

  }

  /**
   * Turns the picked index into a mode code. It falls forward through auto, cool, dry, heat and
   * fan past any mode the capabilities mark unsupported, with fan as the last stop. With no
   * capability record every check fails, so the picked mode is used.
   */
  private void setMode() {
    Log.d("testLog", "mode-set=" + mode_setting_index);
    switch (mode_setting_index) {
    case 0:
        // Example: index 0 with auto and cool false but dry true gives 0x03.
        if ( Content.acCmdB5 != null && !Content.acCmdB5.auto) {
        if (Content.acCmdB5 != null && !Content.acCmdB5.cool) {
          if (Content.acCmdB5 != null && !Content.acCmdB5.dry) {
            if (Content.acCmdB5 != null && !Content.acCmdB5.hot) {
              set_DeviceStatus.mode = 0x05;
            } else {
              set_DeviceStatus.mode = 0x04;
              dianfure();
            }
          } else {
            set_DeviceStatus.mode = 0x03;
          }
        } else {
          set_DeviceStatus.mode = 0x02;
        }
      } else {
        set_DeviceStatus.mode = 0x01;
      }
      break;
    case 1:
      if (Content.acCmdB5 != null && !Content.acCmdB5.cool) {
        if (Content.acCmdB5 != null && !Content.acCmdB5.dry) {
          if (Content.acCmdB5 != null && !Content.acCmdB5.hot) {
            set_DeviceStatus.mode = 0x05;
          } else {
            set_DeviceStatus.mode = 0x04;
            dianfure();
          }
        } else {
          set_DeviceStatus.mode = 0x03;
        }
      } else {
        set_DeviceStatus.mode = 0x02;
      }
      break;
    case 2:
      if (Content.acCmdB5 != null  && !Content.acCmdB5.dry) {
        if (Content.acCmdB5 != null && !Content.acCmdB5.hot) {
          set_DeviceStatus.mode = 0x05;
        } else {
          set_DeviceStatus.mode = 0x04;
          dianfure();
        }
      } else {
        set_DeviceStatus.mode = 0x03;
      }
      break;
    case 3:
      if (Content.acCmdB5 != null && !Content.acCmdB5.hot) {
        set_DeviceStatus.mode = 0x05;
      } else {
        set_DeviceStatus.mode = 0x04;
        dianfure();
      }
      break;
    case 4:
      set_DeviceStatus.mode = 0x05;

      break;
    default:
      break;
    }

    // A mode change always clears Eight_Hot and turbo.
    set_DeviceStatus.Eight_Hot = 0X00;
    set_DeviceStatus.tubro = 0X00;// powerful and mode is mutually exclusive
    FactoryDataBody body;

    try {
      if (set_DeviceStatus != null) {
        set_DeviceStatus.Eight_Hot = 0X00;
        body = FactoryDataBody.createFactoryDataBody(0x40);
        body.updateProtocol(protocol);
        body.setDataBodyStatus(set_DeviceStatus);
        Log.d("rawData", "\u70b9\u51fb\u6a21\u5f0f\u6309\u94ae  " + set_DeviceStatus.toString());
        // Devices with special_eco get the two-argument toBytes form; others get the one-argument
        // form.
        if (Content.acCmdB5 != null && Content.acCmdB5.special_eco) {
          order = ((DataBodyDevOld) body).toBytes(true, false);
        } else
          order = ((DataBodyDevOld) body).toBytes(true);
      }
    } catch (Exception e) {
      e.printStackTrace();
      // A build failure returns here without sending anything.
      return;
    }

    sendcommend(4);

  }

  /**
   * Drag-to-set temperature, shared by the fan image and the temperature and mode labels. It acts
   * only when power is on, and mode 0x05 shows a dialog instead. Steps are shown on screen during
   * the drag and sent once on release, and every branch returns false.
   */
  public boolean onTouch(View v, MotionEvent event) {
    if (set_DeviceStatus != null) {

      if (Content.currstatus != null && Content.currstatus.powerStatus != 0X00) {

        if (set_DeviceStatus.mode == 0x05) {
          showOKDialog(DeviceControlActivity.this, R.string.TemperaturecanntbechangedunderFanmode);
          return false;
        }
        // Touch down records the start point and redisplays the device's own setpoint and unit.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          Log.d("tag", "down.temp=" + set_DeviceStatus.setTemperature);
          Log.d("tag", "down.temp_set=" + temp_set);
          downY = (int) event.getY();

          if (Content.currstatus != null) {
            if (Content.currstatus.tempUnit == 0) {
              temp_du.setText("\u2103");
              temp_text.setText(Content.currstatus.setTemperature + "");
            } else {
              temp_du.setText("\u2109");
              temp_text.setText(Content.currstatus.setTemperature + "");
            }
          } else {
            temp_du.setText("\u2109");
            temp_text.setText(Content.currstatus.setTemperature + "");
          }

          return false;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
          upY = (int) event.getY();
          // An upward drag (y falling) of more than 30 px raises the setpoint by one. For example,
          // down at 500 and a move to 465 gives 35, so 26 becomes 27 and the new origin is 465.
          if (downY - upY > 30) {
            downY = upY;
            if (set_DeviceStatus.tempUnit == 0X00) {
              if (temp_set < 30) {
                temp_set++;
                if (temp_set > 30) {
                  temp_set = 30;
                }
                temp_text.setText(String.valueOf(temp_set));
              }
            } else {
              if (temp_set < 86) {
                temp_set++;
                if (temp_set > 86) {
                  temp_set = 86;
                }
                temp_text.setText(String.valueOf(temp_set));
              }
            }
            return false;
          }
          // A downward drag lowers the setpoint by one per 30 px, stopping at 17 or 62.
          if (downY - upY < -30) {
            downY = upY;
            if (set_DeviceStatus.tempUnit == 0X00) {
              if (temp_set > 17) {
                temp_set--;
                if (temp_set < 17) {
                  temp_set = 17;
                }
                temp_text.setText(String.valueOf(temp_set));
              }
            } else {
              if (temp_set > 62) {
                temp_set--;
                if (temp_set < 62) {
                  temp_set = 62;
                }
                temp_text.setText(String.valueOf(temp_set));
              }
            }
            return false;
          }
          return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {

          // On release the shown value becomes the setpoint. Without special_eco, a value below 24
          // Celsius or 75 Fahrenheit also turns eco off, matching the floor that home_eco applies.
          set_DeviceStatus.setTemperature = (byte) temp_set;
          if (set_DeviceStatus.tempUnit == 0x00) {
            if ((Content.acCmdB5 == null || !Content.acCmdB5.special_eco) && temp_set < 24) {
              set_DeviceStatus.eco = 0X00;
            }
          } else {
            if ((Content.acCmdB5 == null || !Content.acCmdB5.special_eco) && temp_set < 75) {
              set_DeviceStatus.eco = 0X00;
            }
          }
          createcommand();
          sendcommend(11);
          return false;
        }
        return false;
      }

    }

    return false;
  }

  /**
   * click the fan option
   */

  private void clickFan(int i) {
    // Dismisses the popup first, then stores the pick and sends.
    popupWindow4Fan.dismiss();
    fan_setting_index = i;
    setFan();
  }

  /**
   * click on mode
   */

  private void clickMode(int i) {
    popupWindow4Mode.dismiss();
    mode_setting_index = i;
    setMode();
  }

  /**
   * show fan option
   */
  private void showPopupWindow4Fan() {
    // Built once and reused; later opens only show it again.
    if (popupWindow4Fan == null) {
      View contentview = LayoutInflater.from(getApplicationContext()).inflate(R.layout.pop_window_fan, null);
      // Width -1 and height -2 are MATCH_PARENT and WRAP_CONTENT, and true makes the window
      // focusable.
      popupWindow4Fan = new PopupWindow(contentview, -1, -2, true);

      popupWindow4Fan.setTouchable(true);
      // Returning false lets every touch reach the popup's content as usual.
      popupWindow4Fan.setTouchInterceptor(new View.OnTouchListener() {

        public boolean onTouch(View v, MotionEvent event) {
          Log.i("popupwin", "onTouch : ");

          return false;
        }
      });

      Drawable background = getResources().getDrawable(R.drawable.ac_button_humidifier);
      popupWindow4Fan.setBackgroundDrawable(background);

      TextView auto = (TextView) contentview.findViewById(R.id.tv_fan_auto);
      TextView high = (TextView) contentview.findViewById(R.id.tv_fan_high);
      TextView mid = (TextView) contentview.findViewById(R.id.tv_fan_mid);
      TextView low = (TextView) contentview.findViewById(R.id.tv_fan_low);

      auto.setOnClickListener(new OnClickListener() {
        public void onClick(View v) {
          clickFan(0);
        }
      });

      // The labels map to the fan indexes used by iv_fan_id: auto 0, low 1, mid 2, high 3.
      high.setOnClickListener(new OnClickListener() {
        public void onClick(View v) {
          clickFan(3);
        }
      });

      mid.setOnClickListener(new OnClickListener() {
        public void onClick(View v) {
          clickFan(2);
        }
      });

      low.setOnClickListener(new OnClickListener() {
        public void onClick(View v) {
          clickFan(1);
        }
      });

    }

    // Shown at the bottom of the window that holds the pager.
    popupWindow4Fan.showAtLocation(mViewPager, Gravity.BOTTOM, 0, 0);
  }

  /**
   * show mode option
   */

  private void showPopupWindow4Mode() {
    if (popupWindow4Mode == null) {
      Log.i("testLog", "new popupWindow");
      View contentview = LayoutInflater.from(getApplicationContext()).inflate(R.layout.pop_window_mode, null);
      popupWindow4Mode = new PopupWindow(contentview, -1, -2, true);

      popupWindow4Mode.setTouchable(true);
      popupWindow4Mode.setTouchInterceptor(new View.OnTouchListener() {

        public boolean onTouch(View v, MotionEvent event) {
          Log.i("popupwin", "onTouch : ");

          return false;
        }
      });

      Drawable background = getResources().getDrawable(R.drawable.ac_button_humidifier);
      popupWindow4Mode.setBackgroundDrawable(background);

      TextView auto = (TextView) contentview.findViewById(R.id.mode_auto);
      TextView cool = (TextView) contentview.findViewById(R.id.mode_cool);
      TextView dry = (TextView) contentview.findViewById(R.id.mode_dry);
      TextView heat = (TextView) contentview.findViewById(R.id.mode_heat);
      TextView fan = (TextView) contentview.findViewById(R.id.mode_fan);
      // Unsupported modes are greyed out only when the popup is first built; the click handlers
      // below recheck the capabilities on every tap.
      if (Content.acCmdB5 != null && !Content.acCmdB5.auto) {
        auto.setBackgroundColor(Color.parseColor("#eeeeee"));
      }
      if (Content.acCmdB5 != null && !Content.acCmdB5.cool) {
        cool.setBackgroundColor(Color.parseColor("#eeeeee"));
      }
      if (Content.acCmdB5 != null && !Content.acCmdB5.dry) {
        dry.setBackgroundColor(Color.parseColor("#eeeeee"));
      }
      if (Content.acCmdB5 != null && !Content.acCmdB5.hot) {
        heat.setBackgroundColor(Color.parseColor("#eeeeee"));
      }
      auto.setOnClickListener(new OnClickListener() {
        public void onClick(View v) {
          if (Content.acCmdB5 == null || Content.acCmdB5.auto) {
            clickMode(0);
          } else {
            Toast.makeText(getApplicationContext(), "Auto mode is not supported at this device.", Toast.LENGTH_LONG).show();
          }

        }
      });

      cool.setOnClickListener(new OnClickListener() {
        public void onClick(View v) {
          if (Content.acCmdB5 == null || Content.acCmdB5.cool) {
            clickMode(1);
          } else {
            Toast.makeText(getApplicationContext(), "Cool mode is not supported at this device.", Toast.LENGTH_LONG).show();
          }

        }
      });

      dry.setOnClickListener(new OnClickListener() {
        public void onClick(View v) {
          if (Content.acCmdB5 == null || Content.acCmdB5.dry) {
            clickMode(2);
          } else {
            Toast.makeText(getApplicationContext(), "Dry mode is not supported at this device.", Toast.LENGTH_LONG).show();
          }

        }
      });

      heat.setOnClickListener(new OnClickListener() {
        public void onClick(View v) {
          if (Content.acCmdB5 == null || Content.acCmdB5.hot) {
            clickMode(3);
          } else {
            Toast.makeText(getApplicationContext(), "Heat mode is not supported at this device.", Toast.LENGTH_LONG).show();
          }

        }
      });

      // Fan mode is offered on every device.
      fan.setOnClickListener(new OnClickListener() {
        public void onClick(View v) {

          clickMode(4);
        }
      });

    }
    popupWindow4Mode.showAtLocation(mViewPager, Gravity.BOTTOM, 0, 0);
  }

  /**
   * Gives the value of an uppercase hex digit. Any other character gives indexOf's -1, which
   * becomes the byte 0xFF.
   */
  private static byte charToByte(char c) {
    return (byte) "0123456789ABCDEF".indexOf(c);
  }

  /**
   * Parses hex text two digits per byte after upper-casing, so 0a1F gives 0x0A then 0x1F. Null or
   * empty input returns null, and an odd trailing digit is dropped.
   */
  public static byte[] hexStringToBytes(String hexString) {
    if (hexString == null || hexString.equals("")) {
      return null;
    }
    hexString = hexString.toUpperCase();
    int length = hexString.length() / 2;
    char[] hexChars = hexString.toCharArray();
    byte[] d = new byte[length];
    for (int i = 0; i < length; i++) {
      int pos = i * 2;
      d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
    }
    return d;
  }

  /**
   * Serialises set_DeviceStatus into order with the default toBytes form after clearing Eight_Hot.
   * On an exception the trace is printed and order keeps its previous bytes.
   */
  public void createcommand() {
    FactoryDataBody body;
    try {
      if (set_DeviceStatus != null) {
        set_DeviceStatus.Eight_Hot = 0X00;
        body = FactoryDataBody.createFactoryDataBody(0x40);

        body.updateProtocol(protocol); // protocol version

        body.setDataBodyStatus(set_DeviceStatus);
        order = body.toBytes();

      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Stops replies reaching this screen while it is hidden and closes the clean prompt.
   */
  @Override
  protected void onPause() {
    super.onPause();
    hideLoad();
    MSmartSDK.getInstance().getTransportManager().unregisterDataResponseListener(this);
    if(dialog!=null){
      dialog.dismiss();
    }
  
  }

  @Override
  public void onBackPressed() {

    startActivity(new Intent(DeviceControlActivity.this, HomeActivity.class));
    finish();
  }

  /**
   * Registers for replies before sending the status query, so the reply can reach onSuccess; the
   * title shows the device name.
   */
  @Override
  protected void onResume() {
    super.onResume();
    if (Content.currUser != null && Content.currDevice != null) {
      if (Content.currDevice != null) {
        tv_layout_top_title.setText(Content.currDevice.getName());
      }
   
      showLoad();
      MSmartSDK.getInstance().getTransportManager().registerDataResponseListener(this);
      // order now holds a query; each control builds its own command before sending.
      order = FactoryDataBody.createQueryRequest().toBytes();
      sendcommend(1);
    
    } else {
      Toast.makeText(this, "Device is'not connected.", Toast.LENGTH_SHORT).show();
    }

  
  }

  /**
   * Only replies whose byte at offset 10 is 0xC0 are parsed. The result is posted as
   * GET_DEVICE_STATE, so the redraw runs on the main thread, and a result that cannot be cast is
   * dropped by the catch.
   */
  @Override
  public void onSuccess(Map<String, Object> data) {
    hideLoad();
    if (data.containsKey("data")) {
      byte[] buffer = (byte[]) data.get("data");
      Object obj = null;
      if (buffer[10] == 0xC0 || buffer[10] == (byte) 0xC0) {

        DataResponseOld pkg = new DataResponseOld();
        obj = pkg.toObject(buffer);
        try {
          DeviceStatus status = (DeviceStatus) obj;
         
          mHandler.obtainMessage(GET_DEVICE_STATE, status).sendToTarget();
        } catch (Exception e) {
          Log.i("", "");
        }

      }
    }
    Log.i("", "");
  }

  /**
   * Shows the error text through mHandler. For codes 3106, 3204 and 3205 it also opens the sign-in
   * screen and closes this one.
   */
  @Override
  public void onFailure(Map<String, Object> data) {
    Log.i("", "");
    hideLoad();
    if (data.containsKey("errorCode")) {
      int errorCode = (Integer) data.get("errorCode");
      String errorMsg = (String) data.get("errorMsg");
      mHandler.obtainMessage(TOAST_MESSAGE, StringUtils.errorCodeToString(errorCode)).sendToTarget();
      if (errorCode == 3106 || errorCode == 3204 || errorCode == 3205) {
        Intent intent = new Intent(DeviceControlActivity.this, SignInActivity.class);
        startActivity(intent);
        finish();
      }
    }
  }

  @Override
  public void onDestroy() {

    super.onDestroy();
  }


  /**
   * Skipped once the activity is finishing. The dialog is kept in the field so onPause can dismiss
   * it.
   */
  private void showAlertDialog() {

    if (!isFinishing()) {
      String strContent = getResources().getString(R.string.pleasecleanthefilter);
      String strYes = getResources().getString(R.string.Clean);
      String strNo = getResources().getString(R.string.Cancel);

      dialog = new android.app.AlertDialog.Builder(this).setMessage(strContent).setPositiveButton(strYes, myonclick)
          .setNegativeButton(strNo, myonclick).create();
      dialog.show();
    }

  }
}
