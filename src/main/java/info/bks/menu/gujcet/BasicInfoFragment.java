/*
 * Drives the selection screen for one exam category: the user picks a subject, a question type and
 * one or more chapters, then opens a question activity. Lists come from a SOAP web service through
 * ksoap2 calls made on the calling thread, and each call fills parallel public static arrays. The
 * list view, spinners and click handlers then read those arrays by position. onCreateView loads
 * the notice board and question types; each subject button or type change reloads chapters through
 * fillchapter and redraws them through displayListView, and chapter clicks build the code list and
 * question total that enable Start.
 */
package info.bks.menu.gujcet;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.pushbots.push.Pushbots;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

@SuppressLint("ResourceAsColor")
public class BasicInfoFragment extends Fragment implements View.OnClickListener{

    /**
     * Set from the inflated view's context only when the view is newly inflated; it is the context
     * the interstitial ad is built with.
     */
    public Context cn;
    /**
     * Shared root view. Other methods find widgets and a context through it, and onCreateView
     * reuses it while it still belongs to the current activity.
     */
    public static View basicinfo;
    private Spinner  myQSizeSpinner;
    public static Button btn_start;
    public static TextView tv_totquestion;
    public static TextView tv_textStd;

    public static PopupWindow popupWindow;
    public static View popupView;
    public static Spinner popupSubject;
    public static Spinner myQTypeSpinner;

    /**
     * Gujarati name of the chosen question type, set together with z_qtypecode and z_qtypeflag
     * whenever the type spinner reports a selection.
     */
    public static String z_qtype;


    /**
     * Each subject button sets z_stdcode to "7"; before any button press it keeps whatever value
     * it had.
     */
    public static String z_stdcode,z_stdname;
    public static String z_subjectcode;
    public static String z_subjectfonttype;

    /**
     * Question count picked in the size spinner, parsed from QSIZE, so the "05" entry gives 5.
     */
    public static int z_qsize;
    public static String z_qtypecode;
    /**
     * Comma-joined codes of the selected chapters in list order, such as "11,13"; empty when
     * nothing is selected or after fillchapter resets it.
     */
    public static String z_chaptercode;

    public static int x1 = 0;

    /**
     * Entries map one to one onto size spinner positions; the selection listener indexes this
     * array directly.
     */
    private static final String[] QSIZE = new String[] { "50", "30", "25", "20","10",
            "05" };
    private static final String[] LANGUAGE = new String[] { "\u0a97\ufffd?\u0a9c\u0ab0\u0abe\u0aa4\u0ac0",
            "English" };


    public static String z_subjectname;

    public static Button bPhy,bChem,bBio,bStd12S1,bStd12S2,bStd12Com;
    /**
     * Every request uses this namespace and endpoint; each operation below pairs a SOAP action
     * with its method name.
     */
    private final String NAMESPACE = "http://tempuri.org/";
    private final String URL = "http://service.example/DigitalGujCET.asmx";


    private final String SOAP_ACTION_Std = "http://tempuri.org/GetStd";
    private final String METHOD_NAME_Std = "GetStd";
    private final String SOAP_ACTION_GetNoticeBoard = "http://tempuri.org/GetNoticeBoardAll";
    private final String METHOD_NAME_GetNoticeBoard = "GetNoticeBoardAll";
    private final String SOAP_ACTION_Subject = "http://tempuri.org/GetSubject";
    private final String METHOD_NAME_Subject = "GetSubject";
    private final String SOAP_ACTION_QType = "http://tempuri.org/GetQType";
    private final String METHOD_NAME_QType = "GetQType";
    private final String SOAP_ACTION_Chapter = "http://tempuri.org/GetChapter";
    private final String METHOD_NAME_Chapter = "GetChapter";

    /**
     * One-element placeholders set in onCreateView; index i of each array describes the same
     * entry.
     */
    public static String[] StdCode;
    public static String[] StdNameEng;
    public static String[] StdNameGuj;
    /**
     * Filled by fillsubject with one entry per returned row, index for index across the arrays.
     */
    public static String[] SubjectCode;
    public static String[] SubjectNameEng;
    public static String[] SubjectNameGuj;
    public static String[] SubjectFontType;

    /**
     * Parallel arrays from fillqtype, indexed by type spinner position. A flag of "2" makes Next
     * open ShortChapter instead of Chapter.
     */
    public static String[] QTypeCode;
    public static String[] QTypeNameEng;
    public static String[] QTypeNameGuj;
    public static String[] QTypeFlag;
    public static String z_qtypeflag;


    private MyTask mTask;
    private Spinner myLangSpinner;
    public int i;

    /**
     * Loaded in onCreate and shared by every adapter here: row position 0 of the spinners uses the
     * Gujarati face, other rows the English one.
     */
    public static Typeface myEngFont,myGujFont;

    public View row;

    /**
     * Parallel per-chapter arrays indexed by list row. ChapterSelection holds "0" or "1" per row
     * and ChapterTotRec holds each row's question count as text.
     */
    public static String[] ChapterCode;
    public static String[] ChapterNameEng;
    public static String[] ChapterNameGuj;
    public static String[] ChapterSelection;
    public static String[] ChapterTotRec;
    /**
     * Category of the analytics events sent from onClick.
     */
    public static String tStdName;

    /**
     * The framework recreates fragments through a public no-argument constructor, so one must
     * exist.
     */
    public BasicInfoFragment() {
        this.i = 0;
    }

    /**
     * Only delegates; nothing is written to the bundle, and the screen's state lives in the static
     * fields.
     */
    public void onSaveInstanceState(Bundle outstate){
        super.onSaveInstanceState(outstate);
    }

    @SuppressWarnings("ResourceType")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance survives configuration changes, so onCreate and the font loading run
        // once per instance while onCreateView runs again for each new activity.
        setRetainInstance(true);

        // Fonts are read from the app's asset folder into the static fields the adapters use.
        myEngFont = Typeface.createFromAsset(getActivity().getAssets(),"Carlito-Regular.ttf");
        myGujFont = Typeface.createFromAsset(getActivity().getAssets(),"shrutib.ttf");
    }

    /**
     * Each call rebuilds every shared array, queries the notice board and question types again and
     * rebinds listeners, so any earlier subject or chapter selection is discarded.
     */
    @SuppressWarnings("ResourceType")
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        AdView adView;

        // The inflated view is kept in a static field, so inflation and ad setup run once per
        // activity. Later calls for the same activity reuse that view but still rebind listeners
        // and reset state below.
        if (basicinfo == null || basicinfo.getContext() != getActivity())
        {
            basicinfo = inflater.inflate(R.layout.fragment_basicinfo,container, false);

            // Allow the SOAP calls to run on the main thread
            if(android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD){
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }
            this.cn=basicinfo.getContext();

            // The banner and the interstitial are loaded with the same request, and the listener
            // shows the interstitial as soon as it finishes loading.
            adView = basicinfo.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            interstitial = new InterstitialAd(cn);
            interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            interstitial.loadAd(adRequest);
            interstitial.setAdListener(new AdListener() {
                public void onAdLoaded() {
                    displayInterstitial();
                }
            });

        }

        // Start begins disabled and is enabled only when a chapter click yields a positive
        // question total.
        btn_start = basicinfo.findViewById(R.id.btnStart);
        btn_start.setOnClickListener(this);
        btn_start.setEnabled(false);
        basicinfo.findViewById(R.id.btnNext).setOnClickListener(this);

        z_stdname="GujCET";

        // Start with device activity registration
        Pushbots.sharedInstance().init(this.getActivity().getApplicationContext());
        Pushbots.sharedInstance().tag("GujCET");

        Toast.makeText(basicinfo.getContext(), "Mode is connected", Toast.LENGTH_SHORT).show();

        // A z_flag of 0 tells the list adapter to leave row backgrounds untouched, and a language
        // code of 0 selects the Gujarati font for newly inflated rows.
        MainActivity.z_flag=0;

        // Get tracker.
        Tracker t = ((GoogleAnalyticsApp) this.getActivity().getApplication()).getTracker(
                GoogleAnalyticsApp.TrackerName.APP_TRACKER);

        t.setScreenName("Basic Screen - GuJCET");
        t.send(new HitBuilders.AppViewBuilder().build());

        MainActivity.z_languagecode=0;
        MainActivity.z_flag=0;

        // The single empty entries keep index 0 valid for code that reads these arrays before any
        // service data arrives.
        StdCode=new String[1];
        StdNameEng=new String[1];
        StdNameGuj=new String[1];
        StdCode[0]="";
        StdNameEng[0]="";
        StdNameGuj[0]="";



        SubjectCode=new String[1];
        SubjectNameEng=new String[1];
        SubjectNameGuj=new String[1];
        SubjectFontType=new String[1];
        SubjectCode[0]="";
        SubjectNameEng[0]="";
        SubjectNameGuj[0]="";
        SubjectFontType[0]="";

        // If fillqtype fails these placeholders remain: the type spinner shows one empty item, and
        // its flag "1" sends Next to Chapter.
        QTypeCode=new String[1];
        QTypeNameEng=new String[1];
        QTypeNameGuj=new String[1];
        QTypeFlag=new String[1];

        // This value is replaced by the first fetched type code once fillqtype has run.
        z_qtypecode = "7";
        z_stdname="GujCET";
        QTypeCode[0]="";
        QTypeNameEng[0]="";
        QTypeNameGuj[0]="";
        QTypeFlag[0]="1";

        ChapterCode=new String[1];
        ChapterNameEng=new String[1];
        ChapterNameGuj=new String[1];
        ChapterSelection=new String[1];
        ChapterTotRec=new String[1];

        ChapterCode[0]="";
        // Clearing the flag just before the call means this call always queries the service; the
        // cached branch in fillnoticeboard serves only calls made while the flag is 1.
        MainActivity.z_noticeflag=0;
        fillnoticeboard();

        // These are set after fillnoticeboard, which replaces the name arrays with new one-element
        // arrays, so all chapter arrays stay one element long. Until chapters load,
        // displayListView would show the notice message as the only row, with an empty count.
        ChapterSelection[0]="";
        ChapterTotRec[0]="";

        //Fill next Spinner Size
        myQSizeSpinner = basicinfo.findViewById(R.id.spinnerqsize);

        // The collapsed spinner text is white and centred. Position 0 uses the Gujarati face and
        // all other positions the English one, both in the collapsed view and in the dropdown.
        ArrayAdapter<String> adapterqsize = new ArrayAdapter<String>(
                basicinfo.getContext(), android.R.layout.simple_spinner_dropdown_item, QSIZE) {
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);

                if (position == 0) {
                    ((TextView) v).setTypeface(myGujFont);
                    ((TextView) v).setTextColor(Color.WHITE);
                    ((TextView) v).setGravity(Gravity.CENTER);
                } else {
                    ((TextView) v).setTypeface(myEngFont);
                    ((TextView) v).setTextColor(Color.WHITE);
                    ((TextView) v).setGravity(Gravity.CENTER);
                }
                return v;
            }

            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);
                if (position == 0) {
                    ((TextView) v).setTypeface(myGujFont);
                } else {
                    ((TextView) v).setTypeface(myEngFont);
                }
                return v;

            }
        };

        // A z_mode of 0 means learning mode, where the size spinner is hidden; any other value
        // means exam mode and shows it. Either way z_flag is reset to 0.
        if(MainActivity.z_mode==0){
            Toast.makeText(basicinfo.getContext(), "Mode Selected is Learning ", Toast.LENGTH_SHORT).show();
            myQSizeSpinner.setVisibility(View.GONE);
            MainActivity.z_flag=0;
        }else{
            Toast.makeText(basicinfo.getContext(), "Mode Selected is Exam ", Toast.LENGTH_SHORT).show();
            MainActivity.z_flag=0;
            myQSizeSpinner.setVisibility(View.VISIBLE);
        }

        myQSizeSpinner.setAdapter(adapterqsize);
        try{
        myQSizeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()                                                                                              {
            @Override
            public void onItemSelected(AdapterView <?> parent, View view, int pos, long id) {
                // The position maps straight to QSIZE, so picking the second entry stores 30.
                z_qsize = Integer.parseInt(QSIZE[pos]);
            }


            @Override
                public void onNothingSelected(AdapterView < ?>parent) {

                }
            }
            );
        }catch (Exception E){

        }

        listView = basicinfo.findViewById(R.id.listview1);

        listView.setOnItemClickListener(new  AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Selection toggles for any list of chapters, even of one. The notice board
                // placeholder (code "") and the no-chapter row (code "0") never change
                // ChapterSelection or the Start button.
                if(ChapterNameEng.length>1 || ChapterCode[0].length()>0 && !ChapterCode[0].equals("0")){
                    // The click flips the row between "0" and "1" and repaints it. Setting z_flag
                    // to 1 makes the adapter repaint recycled rows from ChapterSelection
                    // afterwards.
                    if(ChapterSelection[position].equals("0")){
                        MainActivity.z_flag=1;
                        ChapterSelection[position]="1";
                        view.setBackgroundResource(R.color.GreenYellow);
                    }else{
                        ChapterSelection[position]="0";
                        MainActivity.z_flag=1;
                        view.setBackgroundResource(R.color.White);
                    }
                    // The code list and total are rebuilt from all rows on every click. With rows
                    // 0 and 2 selected, codes "11" and "13" and counts "10" and "20", the loop
                    // gives "11,13," and 30, and the trim below leaves "11,13".
                    z_chaptercode="";
                    int totqcount=0;
                    for(int j=0;j<ChapterSelection.length;j++){
                        if(ChapterSelection[j].equals("1")){
                            z_chaptercode +=ChapterCode[j] + ",";
                            totqcount +=Integer.parseInt(ChapterTotRec[j]);
                        }
                    }

                    // The check stops substring from getting a negative end index when no row is
                    // selected.
                    if(z_chaptercode.length()>0){
                        z_chaptercode=z_chaptercode.substring(0, z_chaptercode.length()-1);
                    }
                    tv_totquestion.setText("Total Question : "+totqcount);

                    // A selection whose chapters together hold zero questions keeps Start
                    // disabled.
                    if(totqcount>0){
                        btn_start.setEnabled(true);
                    }else{
                        btn_start.setEnabled(false);
                    }
                }

                view.setSelected(true);

            }
        });

        tv_totquestion = basicinfo.findViewById(R.id.textTotQuestion);


        bPhy = basicinfo.findViewById(R.id.BtnPhy);
        bPhy.setOnClickListener(this);

        bChem = basicinfo.findViewById(R.id.BtnChem);
        bChem.setOnClickListener(this);

        bBio = basicinfo.findViewById(R.id.BtnBio);
        bBio.setOnClickListener(this);

        // Types are fetched before the spinner adapter is built, so the adapter receives the
        // arrays that fillqtype assigned.
        fillqtype();

        z_qtypecode=QTypeCode[0];
        //Fill QType

        myQTypeSpinner = basicinfo.findViewById(R.id.spinnerqtype);

        // The spinner lists the Gujarati type names in green. Position 0 uses the Gujarati face
        // and later positions the English one.
        ArrayAdapter<String> qtypeadapter = new ArrayAdapter<String>(
                basicinfo.getContext(), android.R.layout.simple_spinner_item, QTypeNameGuj) {
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);

                if (position == 0) {
                    ((TextView) v).setTypeface(myGujFont);
                    ((TextView) v).setTextColor(Color.GREEN);
                } else {
                    ((TextView) v).setTypeface(myEngFont);
                    ((TextView) v).setTextColor(Color.GREEN);
                }
                return v;
            }

            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);
                if (position == 0) {
                    ((TextView) v).setTypeface(myGujFont);
                } else {
                    ((TextView) v).setTypeface(myEngFont);
                }
                return v;

            }
        };

        qtypeadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        myQTypeSpinner.setAdapter(qtypeadapter);
        try{
        myQTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int pos, long id) {
                // The position indexes all the QType arrays. Reloading chapters for the current
                // subject then clears the chapter selection, the total and Start.
                z_qtypecode=QTypeCode[pos];
                z_qtype=QTypeNameGuj[pos];
                z_qtypeflag = QTypeFlag[pos];
                fillchapter(z_stdcode ,z_subjectcode);
                displayListView();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        }catch (Exception E){

        }
        return basicinfo;
    }

    private InterstitialAd interstitial;

    /**
     * Shows the interstitial only once it has loaded; the load listener set in onCreateView calls
     * this method as soon as loading completes.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    /**
     * Highlights one subject button after restoring all three to the default drawable, sets the
     * standard and subject codes and reloads the chapters. A value other than 1, 2 or 3 skips the
     * fetch but still redraws the current arrays.
     */
    private void subjectclick(int newsubcode){
        //Reset All
        bPhy.setBackgroundResource(android.R.drawable.btn_default);
        bChem.setBackgroundResource(android.R.drawable.btn_default);
        bBio.setBackgroundResource(android.R.drawable.btn_default);

        switch (newsubcode){
            case 1:
                // Case 1 requests subject code 42, case 2 code 41 and case 3 code 43, all with
                // standard "7" and the current question type.
                bPhy.setBackgroundColor(getResources().getColor(R.color.Green));
                z_stdcode = "7";
                z_subjectcode="42";

                fillchapter("7","42");
                break;
            case 2:
                bChem.setBackgroundColor(getResources().getColor(R.color.Green));
                z_stdcode = "7";
                z_subjectcode="41";

                fillchapter("7","41");
                break;
            case 3:
                bBio.setBackgroundColor(getResources().getColor(R.color.Green));
                z_stdcode = "7";
                z_subjectcode="43";

                fillchapter("7","43");
                break;
        }
        displayListView();

        if(listView.getChildCount()>0){
            listView.removeViewInLayout(basicinfo);
        }
    }


    /**
     * Subject buttons record a display name and reload chapters. Start and Next each log an
     * analytics event, with the subject as action and the chapter code list as label, before
     * opening a question activity.
     */
    public void onClick(View paramView) {
        Intent intent;
        switch (paramView.getId()){
            case R.id.BtnPhy:
                z_subjectname="Physics";
                subjectclick(1);
                break;
            case R.id.BtnChem:
                z_subjectname="Chemistry";
                subjectclick(2);
                break;
            case R.id.BtnBio:
                z_subjectname="Biology";
                subjectclick(3);
                break;
            case R.id.btnStart:
                // Get tracker.
                Tracker t = ((GoogleAnalyticsApp) this.getActivity().getApplication()).getTracker(
                        GoogleAnalyticsApp.TrackerName.APP_TRACKER);
                // Build and send an Event.
                tStdName = "GujCET";
                t.send(new HitBuilders.EventBuilder().setCategory(tStdName).setAction(z_subjectname).setLabel(z_chaptercode.toString()).setValue(1)
                        .build());
            // Start always opens Chapter, whatever the question type flag.
            intent = new Intent(basicinfo.getContext(), Chapter.class);
            startActivity(intent);
                break;
            case R.id.btnNext:
                // Get tracker.
                t = ((GoogleAnalyticsApp) this.getActivity().getApplication()).getTracker(
                        GoogleAnalyticsApp.TrackerName.APP_TRACKER);
                // Build and send an Event.
                tStdName = "GujCET";
                t.send(new HitBuilders.EventBuilder().setCategory(tStdName).setAction(z_subjectname).setLabel(z_chaptercode.toString()).setValue(1)
                        .build());
                // z_qtypeflag is set only when the type spinner reports a selection, and a flag of
                // "2" routes to ShortChapter.
                if(z_qtypeflag.equals("2")){
                    intent = new Intent(basicinfo.getContext(), ShortChapter.class);            }else{
                    intent = new Intent(basicinfo.getContext(), Chapter.class);
                }
                startActivity(intent);
                break;

            }
       }

    /**
     * Fetches up to two notice board messages and caches them in MainActivity, putting the first
     * into the one-element chapter name arrays so it can show as a list row.
     */
    private void fillnoticeboard(){
        if(MainActivity.z_noticeflag ==0){
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_GetNoticeBoard);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
            try {
                androidHttpTransport.call(SOAP_ACTION_GetNoticeBoard, envelope);
                SoapObject response = (SoapObject) envelope.getResponse();
                // The rows are read from the first child of the response's second property, the
                // same shape every call in this fragment reads.
                response = (SoapObject) response.getProperty(1);
                SoapObject s_deals = (SoapObject) response.getProperty(0);
                int totcnt = s_deals.getPropertyCount();
                ChapterNameEng = new String[1];
                ChapterNameGuj = new String[1];
                // Only the first two rows are used and any later rows are ignored. With no rows,
                // the new name arrays keep null entries.
                for (int i = 0; i < totcnt ; i++) {
                    SoapObject returnedProperty = (SoapObject) s_deals.getProperty(i);
                    switch (i){
                        case 0:
                            ChapterNameEng[0] = returnedProperty.getProperty("English").toString();
                            ChapterNameGuj[0] = returnedProperty.getProperty("Gujarati").toString();
                            MainActivity.z_noticeboardMessage1Eng=ChapterNameEng[0];
                            MainActivity.z_noticeboardMessage1Guj=ChapterNameGuj[0];
                            break;
                        case 1:
                            MainActivity.z_noticeboardMessage2Eng=returnedProperty.getProperty("English").toString();
                            MainActivity.z_noticeboardMessage2Guj=returnedProperty.getProperty("Gujarati").toString();
                            break;
                    }
                }

                // The flag is set only after the whole response is read, so a failed call leaves
                // it at 0 and the next call queries the service again.
                MainActivity.z_noticeflag=1;
            } catch (Exception e) {
                Log.d("Error", e.toString());
            }
        }else{
            // Reuses the cached first message and writes it into whatever chapter name arrays
            // exist at the time.
            ChapterNameEng[0] = MainActivity.z_noticeboardMessage1Eng;
            ChapterNameGuj[0] = MainActivity.z_noticeboardMessage1Guj;
        }
    }

    /**
     * Loads subject codes and names for a standard into the Subject arrays, sized to the number of
     * returned rows. Its only caller is the background task below.
     */
    private void fillsubject(String istdcode) {
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_Subject);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        try {
            PropertyInfo unameProp = new PropertyInfo();
            unameProp.setName("StdCode");
            unameProp.setValue(istdcode);
            // The value travels as a string while the property type is declared Integer.
            unameProp.setType(Integer.class);
            request.addProperty(unameProp);
            androidHttpTransport.call(SOAP_ACTION_Subject, envelope);
            SoapObject response = (SoapObject) envelope.getResponse();
            response = (SoapObject) response.getProperty(1);
            SoapObject s_deals = (SoapObject) response.getProperty(0);
            int totcnt = s_deals.getPropertyCount();
            SubjectCode = new String[totcnt];
            SubjectNameEng = new String[totcnt];
            SubjectNameGuj = new String[totcnt];
            SubjectFontType = new String[totcnt];

            for (int i = 0; i < totcnt; i++) {
                SoapObject returnedProperty = (SoapObject) s_deals.getProperty(i);
                SubjectCode[i] = returnedProperty.getProperty("SubCode").toString();
                SubjectNameEng[i] = returnedProperty.getProperty("SubNameEng").toString();
                SubjectNameGuj[i] = returnedProperty.getProperty("SubNameGuj").toString();
            }
        } catch (Exception e) {
            Log.d("Error", e.toString());
        }

    }

    /**
     * The flag is cleared first so a new list is drawn with default backgrounds rather than stale
     * selection colours, and the selected codes, total and Start are cleared with it. On any
     * exception the chapter arrays keep their previous contents.
     */
    private void fillchapter(String istdcode, String isubcode) {
        MainActivity.z_flag=0;
        z_chaptercode="";
        tv_totquestion.setText("Total Question : 0");
        btn_start.setEnabled(false);
        SoapSerializationEnvelope envelope1;
        HttpTransportSE androidHttpTransport1;
        try {
            SoapObject request1 = new SoapObject(NAMESPACE, METHOD_NAME_Chapter);
            PropertyInfo unameProp = new PropertyInfo();
            unameProp.setName("StdCode");
            unameProp.setValue(istdcode);
            unameProp.setType(Integer.class);
            request1.addProperty(unameProp);

            PropertyInfo unameProp1 = new PropertyInfo();
            unameProp1.setName("SubCode");
            unameProp1.setValue(isubcode);
            unameProp1.setType(Integer.class);
            request1.addProperty(unameProp1);

            PropertyInfo unameProp2 = new PropertyInfo();
            unameProp2.setName("QTypeCode");
            // A non-numeric z_qtypecode, such as the empty placeholder left when fillqtype fails,
            // throws here. The method then returns after the reset above, before any network call.
            unameProp2.setValue(Integer.parseInt(z_qtypecode));
            unameProp2.setType(Integer.class);
            request1.addProperty(unameProp2);

            envelope1 = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            envelope1.dotNet = true;
            envelope1.setOutputSoapObject(request1);
            androidHttpTransport1 = new HttpTransportSE(URL);
        } catch (Exception e) {
            Log.d("Error", e.toString());
            return;
        }
        try {
            androidHttpTransport1.call(SOAP_ACTION_Chapter, envelope1);
            SoapObject response1 = (SoapObject) envelope1.getResponse();
            response1 = (SoapObject) response1.getProperty(1);

            SoapObject s_deals1 = (SoapObject) response1.getProperty(0);

            // With rows present, every chapter array is replaced at the returned length and all
            // selections start at "0".
            if(s_deals1.getPropertyCount()>0){

                ChapterCode = new String[s_deals1.getPropertyCount()];
                ChapterNameEng = new String[s_deals1.getPropertyCount()];
                ChapterNameGuj = new String[s_deals1.getPropertyCount()];
                ChapterTotRec= new String[s_deals1.getPropertyCount()];
                ChapterSelection = new String[s_deals1.getPropertyCount()];

                for (int j = 0; j < s_deals1.getPropertyCount(); j++) {
                    SoapObject returnedProperty1 = (SoapObject) s_deals1.getProperty(j);
                    ChapterCode[j]=returnedProperty1.getProperty("ChapterCode").toString();
                    ChapterNameEng[j]=returnedProperty1.getProperty("ChapterNameEng").toString();
                    ChapterNameGuj[j]=returnedProperty1.getProperty("ChapterNameGuj").toString();
                    ChapterTotRec[j]=returnedProperty1.getProperty("ChapterTotRec").toString();
                    ChapterSelection[j]="0";
                }
            }else{
                // With no rows, a single sentinel row is used instead: its code "0" makes
                // onItemClick ignore it, and its total is "0".
                ChapterCode = new String[1];
                ChapterNameEng = new String[1];
                ChapterNameGuj = new String[1];
                ChapterTotRec= new String[1];
                ChapterSelection = new String[1];

                ChapterCode[0]="0";
                ChapterNameEng[0]="No Chapter Found";
                ChapterNameGuj[0]="No Chapter Found";
                ChapterTotRec[0]="0";
                ChapterSelection[0]="0";

            }

        } catch (Exception e) {
            Log.d("Error", e.toString());
        }
    }

    /**
     * Fetches all question types into the QType arrays, sized to the returned row count. On
     * failure the arrays keep the values they had.
     */
    private void fillqtype() {
        try {
            SoapObject request1 = new SoapObject(NAMESPACE, METHOD_NAME_QType);
            SoapSerializationEnvelope envelope1 = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            envelope1.dotNet = true;
            envelope1.setOutputSoapObject(request1);
            HttpTransportSE androidHttpTransport1 = new HttpTransportSE(URL);

            androidHttpTransport1.call(SOAP_ACTION_QType, envelope1);
            SoapObject response1 = (SoapObject) envelope1.getResponse();
            response1 = (SoapObject) response1.getProperty(1);

            SoapObject s_deals1 = (SoapObject) response1.getProperty(0);


            QTypeCode = new String[s_deals1.getPropertyCount()];
            QTypeNameEng = new String[s_deals1.getPropertyCount()];
            QTypeNameGuj = new String[s_deals1.getPropertyCount()];
            QTypeFlag = new String[s_deals1.getPropertyCount()];

            for (int j = 0; j < s_deals1.getPropertyCount(); j++) {
                SoapObject returnedProperty1 = (SoapObject) s_deals1.getProperty(j);
                QTypeCode[j]=returnedProperty1.getProperty("QTypeCode").toString();
                QTypeNameEng[j]=returnedProperty1.getProperty("QTypeNameEng").toString();
                QTypeNameGuj[j]=returnedProperty1.getProperty("QTypeNameGuj").toString();
                QTypeFlag[j]=returnedProperty1.getProperty("QTypeFlag").toString();
            }
        } catch (Exception e) {
            Log.d("Error", e.toString());
        }

    }


    List<RowItem> rowItems;
    public static ListView listView;

    /**
     * Builds one row per chapter, with the Gujarati name as title and the question count as
     * description. It indexes ChapterTotRec by the same position, so both arrays must be the same
     * length.
     */
    private void displayListView() {

        rowItems = new ArrayList<RowItem>();
        for (int i = 0; i < ChapterNameGuj.length; i++) {
            Log.d("Chapter Name", ChapterNameGuj[i]);
            RowItem item = new RowItem(ChapterNameGuj[i], ChapterTotRec[i]);
            rowItems.add(item);
        }

        // A new adapter is built on each call, so the list always reflects the current static
        // arrays.
        CustomListViewAdapter adapter = new CustomListViewAdapter(this.getActivity(), R.layout.listview_item, rowItems);
        listView.setAdapter(adapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(adapter);

    }


    /**
     * Binds chapter rows to the list_item layout and reads the outer fragment's static selection
     * state and fonts.
     */
    public class CustomListViewAdapter extends ArrayAdapter<RowItem> {

        Context context;

        public CustomListViewAdapter(Context context, int resourceId, List<RowItem> items) {
            super(context, resourceId, items);
            this.context = context;
        }

        @SuppressLint("ResourceAsColor")
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            RowItem rowItem = getItem(position);

            LayoutInflater mInflater = LayoutInflater.from(context);
            // Rows are inflated only when there is no recycled view; the holder saved in the tag
            // lets recycled rows skip the lookups.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.listview_item, null);
                holder = new ViewHolder();
                holder.txtTitle = convertView.findViewById(R.id.item1);
                holder.txtDesc = convertView.findViewById(R.id.item2);
                // The font is chosen only when a row is inflated, so a recycled row keeps the face
                // it was created with.
                if(MainActivity.z_languagecode==0){
                    holder.txtTitle.setTypeface(myGujFont);
                    holder.txtDesc.setTypeface(myGujFont);
                }else{
                    holder.txtTitle.setTypeface(myEngFont);
                    holder.txtDesc.setTypeface(myEngFont);
                }
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.txtDesc.setText(rowItem.getDesc());
            holder.txtTitle.setText(rowItem.getTitle());

            // Once a click has set z_flag to 1, each bound row is painted from ChapterSelection,
            // which stops a recycled view from keeping another row's colour. Before that,
            // backgrounds are left unchanged.
            if (ChapterNameEng.length>0 && MainActivity.z_flag==1) {

                if (ChapterSelection[position].equals("1")) {
                    convertView.setBackgroundResource(R.color.GreenYellow);
                } else {
                    ChapterSelection[position] = "0";
                    convertView.setBackgroundResource(R.color.White);
                }
            }

            return convertView;
        }

        private class ViewHolder {
            TextView txtDesc;
            TextView txtTitle;
        }
    }

    /**
     * Shows a non-cancelable progress dialog, loads subjects for z_stdcode on a background thread
     * and dismisses the dialog when done.
     */
    private class MyTask extends AsyncTask<Void, Void, Void> {
        ProgressDialog pd;
        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(basicinfo.getContext());
            pd.setTitle("Processing...");
            pd.setMessage("Please wait.");
            pd.setCancelable(false);
            pd.setIndeterminate(true);
            pd.show();

        }
        @Override
        protected Void doInBackground(Void... params) {

            try {

                fillsubject(z_stdcode);
                // The pause keeps the dialog on screen for at least about one second after the
                // subject fetch.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            // pd is created in onPreExecute, which runs before this method.
            if (pd!=null) {
                pd.dismiss();

            }
        }
    }


}
