/*
 * Runs a handwriting practice screen. It shows the selected character of a stored text in large
 * type, in the chosen font, above a NewDrawPenView. Below that, a one-row grid of all the
 * characters selects which one is being drawn. Setup runs in onCreate and again in onResume, in
 * the order initChars, initPreviewAndGrid, initFontButtons, initViews, setListeners. onStop drops
 * the view references that onResume then looks up again. drawnChars keeps one stroke list per
 * character, which switchCharacter on the pen view exchanges whenever selectedIndex changes.
 * Choices made here (colour, seek-bar value, border, isStopDraw) are written to the "mydata"
 * SharedPreferences, and the pen view is told to refresh through updatePenStyle.
 */
package com.prirozo.hanzi.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.prirozo.hanzi.ChangeFontAndWenZi.ChangeFontActivity;
import com.prirozo.hanzi.ChangeFontAndWenZi.ChangeTextActivity;
import com.prirozo.hanzi.PetType.ControllerPoint;
import com.prirozo.hanzi.PetType.NewDrawPenView;
import com.prirozo.hanzi.ObjectStorage;
import com.prirozo.hanzi.R;
import com.prirozo.hanzi.TypefaceLoader;

import java.util.ArrayList;

/**
 * All clicks, grid taps and seek-bar events come back to this activity, and every click is routed
 * through the single onClick switch on view id.
 */
public class LianZiActivity extends AppCompatActivity
		implements View.OnClickListener, AdapterView.OnItemClickListener, SeekBar.OnSeekBarChangeListener
{
	
	private NewDrawPenView drawPenView;
	
	/**
	 * One entry per character in chars, each a list of strokes made of ControllerPoint lists;
	 * built by initChars and replaced by the return value of every switchCharacter call.
	 */
	private   ArrayList<ArrayList<ArrayList<ControllerPoint>>> drawnChars;
	/**
	 * initChars puts this same list object into every slot of drawnChars rather than a fresh list
	 * per slot.
	 */
	private   ArrayList<ArrayList<ControllerPoint>>            emptyStrokes      = new ArrayList<>();
	/**
	 * Grid position of the character being drawn; onResume sets it back to 0, and the adapter
	 * highlights this cell.
	 */
	public    int                                              selectedIndex     = 0;
	/**
	 * Index into fontFiles, taken from the launching intent's num extra or from the font chooser's
	 * result; it must stay between 0 and 11.
	 */
	public    int                                              fontIndex;
	ImageButton colorButton5;
	ImageButton colorButton6;
	ImageButton colorButton7;
	ImageButton colorButton8;
	ImageView   colorMark1;
	ImageView   colorMark2;
	ImageView   colorMark3;
	ImageView   colorMark4;
	ImageView   colorMark5;
	ImageView   colorMark6;
	ImageView   colorMark7;
	ImageView   colorMark8;
	/**
	 * Large view of the selected character; the linmo switch hides and shows it.
	 */
	public  TextView        bigCharView;
	private GridView        gridView;
	/**
	 * Overwritten by every getView call, so it holds the text view of whichever cell was inflated
	 * last.
	 */
	public  TextView        gridCharView;
	private ImageButton     changeFontButton;
	private ImageButton     inputTextButton;
	/**
	 * Characters of the practice text; their count sets the grid's column count and width and the
	 * size of drawnChars.
	 */
	public  char[]          chars;
	private String          itemTag    = "text_ITEM";
	private ImageButton     backButton;
	private Button          previewButton;
	private ImageButton     clearCanvasButton;
	private ImageButton     undoButton;
	private ImageButton     settingsButton, pullDownButton;
	private View            settingsView;
	private SeekBar         seekBar;
	private Switch          linmoSwitch;
	ImageButton borderSmallButton1;
	ImageButton borderSmallButton2;
	ImageButton borderSmallButton3;
	ImageButton borderSmallButton4;
	ImageView   borderMark1;
	ImageView   borderMark2;
	ImageView   borderMark3;
	ImageView   borderMark4;
	ImageView   borderImage;
	ImageButton colorButton1;
	ImageButton colorButton2;
	ImageButton colorButton3;
	ImageButton colorButton4;
	private ViewGroup                            bannerContainer;
	private SharedPreferences.Editor             prefsEditor;
	/**
	 * Font file names handed to TypefaceLoader, twelve entries selected by fontIndex.
	 */
	public static String[] fontFiles = {"迷你简硬笔楷书.ttf", "迷你简硬笔行书.ttf", "王羲之书法字体.ttf", "赵孟頫楷书.ttf", "颜体书法.ttf", "欧阳询体.ttf", "褚遂良楷书.ttf", "黄庭坚书法字体.ttf", "柳公权.ttf", "八大山人字体.ttf", "米芾书法字体.ttf", "启功字体简体.ttf"};
	/**
	 * Pen colours in button order: colorHexes[i] belongs to colorButton(i+1) and colorMark(i+1)
	 * and is stored under the color pref key.
	 */
	private String[] colorHexes= new String[]{"#000000", "#c60202", "#03cd70", "#5a02c6", "#fff000", "#e8026e", "#03d8d5", "#020fc6"};
	private SharedPreferences                    prefs;
	
	
	/**
	 * Unselects the settings button, stores isStopDraw as true and animates the settings panel
	 * back to translationY 0; expandSettings does the reverse.
	 */
	private void collapseSettings()
	{
		settingsButton.setSelected(false);
		if (settingsView != null)
		{
			// commit writes synchronously, so the flag is stored before the animation starts.
			prefsEditor.putBoolean("isStopDraw", true).commit();
			settingsView.animate().translationY(0);
		}
	}
	
	/**
	 * Clears all four border ticks so the caller can then show exactly one.
	 */
	private void hideBorderMarks()
	{
		borderMark1.setVisibility(View.INVISIBLE);
		borderMark2.setVisibility(View.INVISIBLE);
		borderMark3.setVisibility(View.INVISIBLE);
		borderMark4.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Clears all eight colour ticks so the caller can then show exactly one.
	 */
	private void hideColorMarks()
	{
		colorMark1.setVisibility(View.INVISIBLE);
		colorMark2.setVisibility(View.INVISIBLE);
		colorMark3.setVisibility(View.INVISIBLE);
		colorMark4.setVisibility(View.INVISIBLE);
		colorMark5.setVisibility(View.INVISIBLE);
		colorMark6.setVisibility(View.INVISIBLE);
		colorMark7.setVisibility(View.INVISIBLE);
		colorMark8.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Converts dp to pixels, adding 0.5 before truncation to round to nearest: 15 dp at density
	 * 1.5 gives 22.5 + 0.5 = 23 px.
	 */
	public static int dpToPx(Context context, float f)
	{
		return (int) ((f * context.getResources().getDisplayMetrics().density) + 0.5f);
	}
	
	/**
	 * Needs initViews to have run first, since every field touched here is looked up there;
	 * onResume calls this again after onStop has nulled those fields.
	 */
	private void setListeners()
	{
		backButton.setOnClickListener(LianZiActivity.this);
		previewButton.setOnClickListener(LianZiActivity.this);
		clearCanvasButton.setOnClickListener(LianZiActivity.this);
		undoButton.setOnClickListener(LianZiActivity.this);
		settingsButton.setOnClickListener(LianZiActivity.this);
		pullDownButton.setOnClickListener(LianZiActivity.this);
		seekBar.setOnSeekBarChangeListener(LianZiActivity.this);
		// The switch is reset to unchecked on every call; when checked, the large character is
		// hidden, and when unchecked it is shown again.
		linmoSwitch.setChecked(false);
		linmoSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				if (!isChecked)
				{
					bigCharView.setVisibility(View.VISIBLE);
				} else
				{
					bigCharView.setVisibility(View.INVISIBLE);
				}
			}
		});
		borderSmallButton1.setOnClickListener(LianZiActivity.this);
		borderSmallButton2.setOnClickListener(LianZiActivity.this);
		borderSmallButton3.setOnClickListener(LianZiActivity.this);
		borderSmallButton4.setOnClickListener(LianZiActivity.this);
		colorButton1.setOnClickListener(LianZiActivity.this);
		colorButton2.setOnClickListener(LianZiActivity.this);
		colorButton3.setOnClickListener(LianZiActivity.this);
		colorButton4.setOnClickListener(LianZiActivity.this);
		colorButton5.setOnClickListener(LianZiActivity.this);
		colorButton6.setOnClickListener(LianZiActivity.this);
		colorButton7.setOnClickListener(LianZiActivity.this);
		colorButton8.setOnClickListener(LianZiActivity.this);
	}
	
	/**
	 * Looks up the drawing view and all settings controls, marks the settings button selected, and
	 * picks the big border image from the border pref.
	 */
	private void initViews()
	{
		backButton = (ImageButton) findViewById(R.id.back);
		previewButton = (Button) findViewById(R.id.yulanBut);
		drawPenView = (NewDrawPenView) findViewById(R.id.draw_pen_view);
		clearCanvasButton = (ImageButton) findViewById(R.id.btn_clear_canvas);
		undoButton = (ImageButton) findViewById(R.id.btn_back_canvas);
		settingsButton = (ImageButton) findViewById(R.id.setBut);
		// Selected means the next tap on the settings button runs collapseSettings.
		settingsButton.setSelected(true);
		settingsView = findViewById(R.id.setView);
		pullDownButton = (ImageButton) findViewById(R.id.xiala);
		seekBar = (SeekBar) findViewById(R.id.seekBar);
		linmoSwitch = (Switch) findViewById(R.id.Islinmo);
		borderSmallButton1 = (ImageButton) findViewById(R.id.border1small);
		borderSmallButton2 = (ImageButton) findViewById(R.id.border2small);
		borderSmallButton3 = (ImageButton) findViewById(R.id.border3small);
		borderSmallButton4 = (ImageButton) findViewById(R.id.border4small);
		borderMark1 = (ImageView) findViewById(R.id.bs1);
		borderMark2 = (ImageView) findViewById(R.id.bs2);
		borderMark3 = (ImageView) findViewById(R.id.bs3);
		borderMark4 = (ImageView) findViewById(R.id.bs4);
		borderImage = (ImageView) findViewById(R.id.border);
		colorButton1 = (ImageButton) findViewById(R.id.color1);
		colorButton2 = (ImageButton) findViewById(R.id.color2);
		colorButton3 = (ImageButton) findViewById(R.id.color3);
		colorButton4 = (ImageButton) findViewById(R.id.color4);
		colorButton5 = (ImageButton) findViewById(R.id.color5);
		colorButton6 = (ImageButton) findViewById(R.id.color6);
		colorButton7 = (ImageButton) findViewById(R.id.color7);
		colorButton8 = (ImageButton) findViewById(R.id.color8);
		colorMark1 = (ImageView) findViewById(R.id.cs1);
		colorMark2 = (ImageView) findViewById(R.id.cs2);
		colorMark3 = (ImageView) findViewById(R.id.cs3);
		colorMark4 = (ImageView) findViewById(R.id.cs4);
		colorMark5 = (ImageView) findViewById(R.id.cs5);
		colorMark6 = (ImageView) findViewById(R.id.cs6);
		colorMark7 = (ImageView) findViewById(R.id.cs7);
		colorMark8 = (ImageView) findViewById(R.id.cs8);
		// Stored values 0 (the default when nothing is saved) and 1 both give border1big; any
		// value outside 0 to 4 leaves the image as the layout set it.
		if (prefs.getInt("border", 0) == 0)
		{
			borderImage.setImageDrawable(getResources().getDrawable(R.drawable.border1big));
		} else if (prefs.getInt("border", 0) == 1)
		{
			borderImage.setImageDrawable(getResources().getDrawable(R.drawable.border1big));
		} else if (prefs.getInt("border", 0) == 2)
		{
			borderImage.setImageDrawable(getResources().getDrawable(R.drawable.border2big));
		} else if (prefs.getInt("border", 0) == 3)
		{
			borderImage.setImageDrawable(getResources().getDrawable(R.drawable.border3big));
		} else if (prefs.getInt("border", 0) == 4)
		{
			borderImage.setImageDrawable(getResources().getDrawable(R.drawable.border4big));
		}
	}
	
	/**
	 * Loads the practice text from the editText pref, using the placeholder text when nothing else
	 * is stored, and sizes drawnChars to match.
	 */
	private void initChars()
	{
		if (prefs.getString("editText", "请输入文字").equals("请输入文字"))
		{
			chars = "请输入文字".toCharArray();
		} else
		{
			chars = prefs.getString("editText", "请输入文字").toCharArray();
		}
		drawnChars = new ArrayList<>(chars.length);
		// One slot per character, all starting as the shared emptyStrokes list.
		for (int i = 0; i < chars.length; ++i)
		{
			drawnChars.add(emptyStrokes);
		}
		drawnChars.trimToSize();
	}
	
	/**
	 * Shows chars[0] large in the current font and lays every character out in a single grid row;
	 * chars must be non-empty, since chars[0] is read.
	 */
	private void initPreviewAndGrid()
	{
		bigCharView = (TextView)findViewById(R.id.zimoTex);
		try {
			// Text size is 300 on API 23 and up, and 260 below that.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				bigCharView.setTextSize(300);
			} else {
				bigCharView.setTextSize(260);
			}
		}catch (Exception e){e.printStackTrace();}

		bigCharView.setText(String.valueOf(chars[0]));
		bigCharView.setTypeface(TypefaceLoader.loadTypeface(fontFiles[fontIndex], getApplicationContext()));
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		
		// Width is 54 dp per character scaled by screen density: 5 characters at density 2 give 5
		// * 54 * 2 = 540 px, and with one column per character the grid stays one row.
		LinearLayout.LayoutParams layoutParams = new  LinearLayout.LayoutParams((int) (chars.length * 54 * density), ViewGroup.LayoutParams.MATCH_PARENT);
		
		gridView = (GridView)findViewById(R.id.Zigridview);
		gridView.setLayoutParams(layoutParams);
		gridView.setNumColumns(chars.length);
		gridView.setAdapter(new CharGridAdapter(LianZiActivity.this));
		gridView.setOnItemClickListener(LianZiActivity.this);  
		
	}

	/**
	 * Feeds chars to the grid by reading the activity's chars, selectedIndex and fontIndex
	 * directly, so every call sees their current values.
	 */
	public class CharGridAdapter extends BaseAdapter{  
        
        Context context;         
          
        public CharGridAdapter(Context context) {  
            this.context = context;  
        }         
          
        @Override  
        public int getCount() {  
            return chars.length;  
        }  
  
        @Override  
        public Object getItem(int position) {  
            return null;  
        }  
  
        @Override  
        public long getItemId(int position) {  
            return position;  
        }  
  
        @Override  
        public View getView(int position, View view, ViewGroup parent) {  
            LayoutInflater inflater = LayoutInflater.from(context);  
            // A new cell is inflated on every call and the recycled view argument is replaced, so
            // each cell starts from a transparent background.
            view = inflater.inflate(R.layout.grid_zi, parent, false);  
            view.setBackgroundColor(Color.TRANSPARENT);
            // Only the cell at selectedIndex gets the highlight colour; onItemClick repaints the
            // old and new cells directly without going through the adapter.
            if (position == selectedIndex)
            {
            	view.setBackgroundColor(Color.parseColor("#8d6d58"));
            }
            gridCharView = (TextView)view.findViewById(R.id.ziTex);
            gridCharView.setText(String.valueOf(chars[position]));
            // Loads the typeface through TypefaceLoader for each cell, using the current
            // fontIndex.
            gridCharView.setTypeface(TypefaceLoader.loadTypeface(fontFiles[fontIndex], getApplicationContext()));
            return view;  
        }  
          
    }

	/**
	 * Hooks up the buttons that open the font chooser (request code 2) and the text-entry screen
	 * (request code 1).
	 */
	private void initFontButtons()
	{
		changeFontButton = (ImageButton) findViewById(R.id.genhuanziti);
		changeFontButton.setOnClickListener(this);
		inputTextButton = (ImageButton) findViewById(R.id.shuruwenzi);
		inputTextButton.setOnClickListener(this);
		
	}
	
	/**
	 * Selects the settings button, stores isStopDraw as false and slides the panel down by 200 dp
	 * converted with dpToPx.
	 */
	private void expandSettings()
	{
		settingsButton.setSelected(true);
		if (settingsView != null)
		{
			prefsEditor.putBoolean("isStopDraw", false).commit();
			settingsView.animate().translationY(dpToPx(getApplicationContext(), 200));
		}
	}
	

	/**
	 * Sets the status bar colour on API 21 and up and does nothing on older versions; any
	 * exception is printed rather than thrown.
	 */
	public final void setStatusBarColor(Activity activity, int statusColor) {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Window window = activity.getWindow();
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.setStatusBarColor(statusColor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Looks the banner container up once and returns the cached view on later calls.
	 */
	public ViewGroup getBannerContainer()
	{
		if (bannerContainer == null)
		{
			bannerContainer = (LinearLayout) this.findViewById(R.id.banner_view_container);
		}
		return bannerContainer;
	}

	/**
	 * Only request 2 (the font chooser) with non-null data is handled here; onResume runs after
	 * this and rebuilds the screen, so a new fontIndex or a newly stored editText takes effect
	 * there.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if ((requestCode == 2) && (data != null))
		{
			// If the result lacks fontTypeNum, falls back to the num extra of the intent that
			// opened this screen, then to 0.
			fontIndex = data.getIntExtra("fontTypeNum", getIntent().getIntExtra("num", 0));
			Log.e("fontNum", String.valueOf(fontIndex));
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.back:
				finish();
				break;
			case R.id.genhuanziti:
			{
				Intent startFont = new Intent(LianZiActivity.this, ChangeFontActivity.class);
				startActivityForResult(startFont, 2);
				break;
			}
			case R.id.shuruwenzi:
			{
				Intent startText = new Intent(LianZiActivity.this, ChangeTextActivity.class);
				startActivityForResult(startText, 1);
				break;
			}
			case R.id.yulanBut:
			{
				Intent intent = new Intent(LianZiActivity.this, YuLanActivity.class);
				// Steps switchCharacter through every index in turn, each time passing the
				// previous index as the one being left; after the loop, selectedIndex is the last
				// index.
				for (int i = 0; i < drawnChars.size(); ++i)
				{
					drawnChars = drawPenView.switchCharacter(drawnChars, i, selectedIndex);
					selectedIndex = i;
				}
				// The stroke data is saved through ObjectStorage under drawHanZiArr and also put
				// in the intent extras under the same key for YuLanActivity.
				ObjectStorage.saveObject(this, "drawHanZiArr", drawnChars);
				Bundle bundle = new Bundle();
				bundle.putSerializable("drawHanZiArr", drawnChars);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			}
			case R.id.btn_clear_canvas:
				drawPenView.setCanvasCode(0);
				break;
			case R.id.btn_back_canvas:
				drawPenView.undo();
				break;
			// Toggles the panel according to the button's selected state, then syncs the seek bar
			// and the ticks with the stored prefs.
			case R.id.setBut:
			{
				if (settingsButton.isSelected())
				{
					collapseSettings();
				} else
				{
					expandSettings();
				}
				// The seekBar pref defaults to 40 when nothing is stored.
				seekBar.setProgress(prefs.getInt("seekBar", 40));
				hideBorderMarks();
				hideColorMarks();
				// Border values 0 and 1 both tick the first border, matching initViews.
				if (prefs.getInt("border", 0) == 0)
				{
					borderMark1.setVisibility(View.VISIBLE);
				} else if (prefs.getInt("border", 0) == 1)
				{
					borderMark1.setVisibility(View.VISIBLE);
				} else if (prefs.getInt("border", 0) == 2)
				{
					borderMark2.setVisibility(View.VISIBLE);
				} else if (prefs.getInt("border", 0) == 3)
				{
					borderMark3.setVisibility(View.VISIBLE);
				} else if (prefs.getInt("border", 0) == 4)
				{
					borderMark4.setVisibility(View.VISIBLE);
				}
				// A missing or empty color pref ticks the first colour, the same as colorHexes[0];
				// any value not in colorHexes leaves every colour tick hidden.
				if (prefs.getString("color", "").equals(""))
				{
					colorMark1.setVisibility(View.VISIBLE);
				} else if (prefs.getString("color", "").equals(colorHexes[0]))
				{
					colorMark1.setVisibility(View.VISIBLE);
				} else if (prefs.getString("color", "").equals(colorHexes[1]))
				{
					colorMark2.setVisibility(View.VISIBLE);
				} else if (prefs.getString("color", "").equals(colorHexes[2]))
				{
					colorMark3.setVisibility(View.VISIBLE);
				} else if (prefs.getString("color", "").equals(colorHexes[3]))
				{
					colorMark4.setVisibility(View.VISIBLE);
				} else if (prefs.getString("color", "").equals(colorHexes[4]))
				{
					colorMark5.setVisibility(View.VISIBLE);
				} else if (prefs.getString("color", "").equals(colorHexes[5]))
				{
					colorMark6.setVisibility(View.VISIBLE);
				} else if (prefs.getString("color", "").equals(colorHexes[6]))
				{
					colorMark7.setVisibility(View.VISIBLE);
				} else if (prefs.getString("color", "").equals(colorHexes[7]))
				{
					colorMark8.setVisibility(View.VISIBLE);
				}
				break;
			}
			case R.id.xiala:
			{
				// The pull-down button only expands the panel and never collapses it.
				expandSettings();
				break;
			}
			// Each border button ticks its own mark, shows the matching large border and stores
			// its number 1 to 4, so 0 only ever appears as the unset default.
			case R.id.border1small:
			{
				hideBorderMarks();
				borderMark1.setVisibility(View.VISIBLE);
				borderImage.setImageDrawable(getResources().getDrawable(R.drawable.border1big));
				prefsEditor.putInt("border", 1).commit();
				break;
			}
			case R.id.border2small:
			{
				hideBorderMarks();
				borderMark2.setVisibility(View.VISIBLE);
				borderImage.setImageDrawable(getResources().getDrawable(R.drawable.border2big));
				prefsEditor.putInt("border", 2).commit();
				break;
			}
			case R.id.border3small:
			{
				hideBorderMarks();
				borderMark3.setVisibility(View.VISIBLE);
				borderImage.setImageDrawable(getResources().getDrawable(R.drawable.border3big));
				prefsEditor.putInt("border", 3).commit();
				break;
			}
			case R.id.border4small:
			{
				hideBorderMarks();
				borderMark4.setVisibility(View.VISIBLE);
				borderImage.setImageDrawable(getResources().getDrawable(R.drawable.border4big));
				prefsEditor.putInt("border", 4).commit();
				break;
			}
			// Each colour button ticks its own mark, commits its hex string, and only then calls
			// updatePenStyle.
			case R.id.color1:
			{
				hideColorMarks();
				colorMark1.setVisibility(View.VISIBLE);
				prefsEditor.putString("color", colorHexes[0]).commit();
				drawPenView.updatePenStyle();
				break;
			}
			case R.id.color2:
			{
				hideColorMarks();
				colorMark2.setVisibility(View.VISIBLE);
				prefsEditor.putString("color", colorHexes[1]).commit();
				drawPenView.updatePenStyle();
				break;
			}
			case R.id.color3:
			{
				hideColorMarks();
				colorMark3.setVisibility(View.VISIBLE);
				prefsEditor.putString("color", colorHexes[2]).commit();
				drawPenView.updatePenStyle();
				break;
			}
			case R.id.color4:
			{
				hideColorMarks();
				colorMark4.setVisibility(View.VISIBLE);
				prefsEditor.putString("color", colorHexes[3]).commit();
				drawPenView.updatePenStyle();
				break;
			}
			case R.id.color5:
			{
				hideColorMarks();
				colorMark5.setVisibility(View.VISIBLE);
				prefsEditor.putString("color", colorHexes[4]).commit();
				drawPenView.updatePenStyle();
				break;
			}
			case R.id.color6:
			{
				hideColorMarks();
				colorMark6.setVisibility(View.VISIBLE);
				prefsEditor.putString("color", colorHexes[5]).commit();
				drawPenView.updatePenStyle();
				break;
			}
			case R.id.color7:
			{
				hideColorMarks();
				colorMark7.setVisibility(View.VISIBLE);
				prefsEditor.putString("color", colorHexes[6]).commit();
				drawPenView.updatePenStyle();
				break;
			}
			case R.id.color8:
			{
				hideColorMarks();
				colorMark8.setVisibility(View.VISIBLE);
				prefsEditor.putString("color", colorHexes[7]).commit();
				drawPenView.updatePenStyle();
				break;
			}
		}
	}

	/**
	 * prefs must be opened and fontIndex read before initChars and initPreviewAndGrid, which use
	 * both; initViews must come before setListeners.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lianzi_xml);
		setStatusBarColor(this, Color.parseColor("#292a2d"));
		prefs = getSharedPreferences("mydata", MODE_PRIVATE);
		prefsEditor = prefs.edit();
		fontIndex = getIntent().getIntExtra("num", 0);
		initChars();
		initPreviewAndGrid();
		initFontButtons();
		initViews();
		setListeners();
	}

	/**
	 * Resets and releases the pen view, drops the stroke lists and swaps in an empty layout before
	 * handing over to the superclass.
	 */
	@Override
	public void onDestroy()
	{
		if (drawPenView != null)
		{
			drawPenView.reset();
			drawPenView.release();
			drawPenView.draw(null);
			drawPenView = null;
		}
		drawnChars = null;
		emptyStrokes = null;
		setContentView(R.layout.view_null);
		super.onDestroy();
	}

	/**
	 * Moves the highlight from the old cell to the tapped one, shows the tapped character large,
	 * and swaps the stroke data; switchCharacter needs the old selectedIndex, so the assignment
	 * must come after that call.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// getChildAt takes an index among the grid's child views, here the previously selected
		// position.
		parent.getChildAt(selectedIndex).setBackgroundColor(Color.TRANSPARENT);
		view.setBackgroundColor(Color.parseColor("#8d6d58"));
		bigCharView.setText(String.valueOf(chars[position]));
		drawnChars = drawPenView.switchCharacter(drawnChars, position, selectedIndex);
		selectedIndex = position;
	}

	/**
	 * Stores the seek-bar value on every change, while the pen view is refreshed only once
	 * tracking stops, in onStopTrackingTouch.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		prefsEditor.putInt("seekBar", progress).commit();
	}

	/**
	 * Clears isStopDraw, resets the pen view and rebuilds the whole screen from prefs, starting
	 * again at character 0.
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		prefsEditor.putBoolean("isStopDraw", false).commit();
		if (drawPenView != null)
		{
			drawPenView.reset();
		}
		selectedIndex = 0;
		initChars();
		initPreviewAndGrid();
		initFontButtons();
		initViews();
		setListeners();
	}
	
	/**
	 * Drops the view references, which onResume looks up again before use; drawPenView and the
	 * stored prefs are kept.
	 */
	@Override
	public void onStop()
	{
		super.onStop();
		if (bigCharView != null)
		{
			bigCharView = null;
		}
		if (gridView != null)
		{
			gridView = null;
		}
		if (changeFontButton != null)
		{
			changeFontButton = null;
		}
		if (inputTextButton != null)
		{
			inputTextButton = null;
		}
		if (backButton != null)
		{
			backButton = null;
		}
		if (previewButton != null)
		{
			previewButton = null;
		}
		if (clearCanvasButton != null)
		{
			clearCanvasButton = null;
		}
		if (undoButton != null)
		{
			undoButton = null;
		}
		if (settingsButton != null)
		{
			settingsButton = null;
		}
		if (settingsView != null)
		{
			settingsView = null;
		}
		if (pullDownButton != null)
		{
			pullDownButton = null;
		}
		if (seekBar != null)
		{
			seekBar = null;
		}
		if (linmoSwitch != null)
		{
			linmoSwitch = null;
		}
		// The four border buttons and their marks are cleared together, keyed on the first button.
		if (borderSmallButton1 != null)
		{
			borderSmallButton1 = null;
			borderSmallButton2 = null;
			borderSmallButton3 = null;
			borderSmallButton4 = null;
			borderMark1 = null;
			borderMark2 = null;
			borderMark3 = null;
			borderMark4 = null;
		}
		if (borderImage != null)
		{
			borderImage = null;
		}
		// The eight colour buttons and their marks are cleared together, keyed on the first
		// button.
		if (colorButton1 != null)
		{
			colorButton1 = null;
			colorButton2 = null;
			colorButton3 = null;
			colorButton4 = null;
			colorButton5 = null;
			colorButton6 = null;
			colorButton7 = null;
			colorButton8 = null;
			colorMark1 = null;
			colorMark2 = null;
			colorMark3 = null;
			colorMark4 = null;
			colorMark5 = null;
			colorMark6 = null;
			colorMark7 = null;
			colorMark8 = null;
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{
	}

	/**
	 * Refreshes the pen style once per drag, after onProgressChanged has already stored the final
	 * value.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
		drawPenView.updatePenStyle();
	}
}
