/*
 * Shows the photos of one MediaStore image bucket in a grid, lets the user switch buckets from a
 * sliding folder list, and runs a selection mode for deleting, sharing or editing the picked
 * images, with banner and interstitial ads around it. onCreate wires views and animations, then
 * init builds the grid adapter over the static list, and refreshData starts QueryDetailHandler_G2.
 * That task reads the bucket named by folderName off the UI thread and hands the rows to mHandler,
 * which refills the list in place. After a load, grid position 0 holds a placeholder row with id
 * -99, so the click, selection and delete paths skip it. Selection lives in each ThumbVO's checked
 * flag: the grid listeners set it, and checkSelCount, clickShare, clickFx and DelBack read it.
 */
package com.fenritra.selfiecamera.gallery;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.nineoldandroids.animation.Animator;
import com.fenritra.selfiecamera.R;
import com.fenritra.selfiecamera.grid.C;
import com.fenritra.selfiecamera.grid.CustomDialog;
import com.fenritra.selfiecamera.grid.DynamicImageView;
import com.fenritra.selfiecamera.grid.FolderAdapter;
import com.fenritra.selfiecamera.grid.FolderVO;
import com.fenritra.selfiecamera.grid.ProgressWheel;
import com.fenritra.selfiecamera.grid.ThumbVO;
import com.fenritra.selfiecamera.tools.Appirater;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Album_View extends Activity implements View.OnClickListener, InterstitialAdListener, AdListener {

    /**
     * Directory last listed by browseTo; it starts at the filesystem root and is replaced only
     * there.
     */
    File currentDirectory = new File("/");
    /**
     * Rows backing the grid. The field is static, so it outlives one activity instance. After init
     * it is the object the adapter was built over, and a grid tap also publishes it as C.list_C,
     * which is why it is cleared and refilled in place rather than reassigned.
     */
    static ArrayList<ThumbVO> list = new ArrayList<>();
    /**
     * Counts countdown ticks since onCreate; it is used only for the log line in onTick.
     */
    int time = 0;
    /**
     * Maps an image path to the view shown for it in selectedImageLayout, so removePath can find
     * the view to drop.
     */
    private HashMap hashMap = new HashMap();
    /**
     * Paths handed to the grid adapter as its selected data; removeOneData drops entries from it
     * by value.
     */
    private ArrayList<String> selectedDataList = new ArrayList<String>();
    private LinearLayout selectedImageLayout;
    private String cameraDir = "/DCIM/";
    /**
     * True while the grid is in multi-select mode; each place that changes it also passes the new
     * value to the adapter through setSelMode.
     */
    private boolean isSelMode = false;
    /**
     * Set on the first onResume so the folder button flash plays only once per activity instance.
     */
    boolean isFirstStarted = false;
    private SharedPreferences.Editor editor;
    private SharedPreferences pref;
    private Typeface reFace;
    Animation shake;
    CountDownTimer timer;
    String path;
    /**
     * Created as a field while the activity is built on the main thread, so handleMessage runs on
     * the UI thread even though message 0 is posted from the background query. what 0 is an early
     * partial result and what 1 the final one, which also hides the spinner.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Both messages carry the rows read so far; the adapter's list changes only here.
            list.clear();
            // The incoming list is a separate object from list, so it is copied element by
            // element; both then share the same ThumbVO instances.
            list.addAll((ArrayList<ThumbVO>) msg.obj);
            switch (msg.what) {
                case 0:
                    imageAdapter_all.notifyDataSetChanged();
                    break;

                case 1:
                    loading.setVisibility(View.INVISIBLE);
                    imageAdapter_all.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * Size, camera and ratio values from the launching intent; this class only forwards them to
     * PagerViewActivity and View_Image.
     */
    private int layoutWidth;
    private int layoutHeight;
    private boolean isFront;
    private boolean isRatioOne;
    private boolean isPick;
    private DynamicImageView iv_guide_album;
    private RelativeLayout rv_parent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rv_parent = (RelativeLayout) findViewById(R.id.rv_parent);
        getActionBar().hide();
        setContentView(R.layout.activity_album_new);

        layout_folder = (RelativeLayout) findViewById(R.id.layout_folder);
        lv_folder = (ListView) findViewById(R.id.lv_folder);
        layout_shadow = (ImageView) findViewById(R.id.layout_shadow);
        btn_go_check = (ImageButton) findViewById(R.id.btn_go_check);
        layout_menu = (RelativeLayout) findViewById(R.id.layout_menu);
        tv_toast = (TextView) findViewById(R.id.tv_toast);
        pb_progress = (ProgressWheel) findViewById(R.id.pb_progress);

        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        // Pull to refresh repeats refreshData's steps. It also stops the swipe spinner at once
        // when the adapter exists, leaving the loading bar to show progress.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (list != null)
                    list.clear();
                if (imageAdapter_all != null) {
                    imageAdapter_all.finish();
                    swipeContainer.setRefreshing(false);
                }
                loading.setVisibility(View.VISIBLE);
                new QueryDetailHandler_G2().execute();
            }
        });
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        RelativeLayout adViewContainer = (RelativeLayout) findViewById(R.id.adViewContainer);

        // Create an ad.
        adView = new AdView(this, getResources().getString(R.string.ad_banner_ablum), AdSize.BANNER_320_50);
        // The banner is attached to its container before loadAd, so it appears as soon as it
        // loads.
        adViewContainer.addView(adView);

        adView.loadAd();
        selectedDataList = new ArrayList<String>();

        // The same asset typeface is reused for the toast text, the folder button and the folder
        // adapter.
        reFace = Typeface.createFromAsset(getAssets(), "fonts/AN-Regular.otf");
        tv_toast.setTypeface(reFace);

        // The default bucket must be set before init. init calls refreshData, and the background
        // query selects rows whose bucket name equals folderName.
        folderName = "SelfMe Selfie";
        btn_folder = (Button) findViewById(R.id.btn_folder);
        btn_folder.setTypeface(reFace);

        btn_instagram = (ImageButton) findViewById(R.id.btn_instagram);
        btn_instagram.setOnClickListener(this);

        btn_facebook = (ImageButton) findViewById(R.id.btn_facebook);
        btn_facebook.setOnClickListener(this);

        btn_gift_ad = (ImageButton) findViewById(R.id.btn_gift_ad);
        btn_gift_ad.setOnClickListener(this);

        layout_progress = (LinearLayout) findViewById(R.id.layout_progress);
        // Swallows touches while the delete progress overlay is shown
        layout_progress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // slide_in makes the folder panel visible as it starts and refreshes the folder adapter
        // when it ends, so folders queried just before the slide are drawn.
        slide_in = AnimationUtils.loadAnimation(this, R.anim.slide_in);
        slide_in.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                layout_folder.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                fAdapter.notifyDataSetChanged();
            }
        });

        // slide_out hides the panel only when the animation ends, so the slide itself stays
        // visible.
        slide_out = AnimationUtils.loadAnimation(this, R.anim.slide_out);
        slide_out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                layout_folder.setVisibility(View.GONE);
            }
        });

        // slide_up shows the bottom menu as it starts; the view would otherwise stay hidden after
        // clickFolder set it to GONE.
        slide_up = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        slide_up.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                layout_menu.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
        // Missing extras fall back to 0 for the sizes, false for the flags and true for isPick.
        Intent intent = getIntent();
        layoutWidth = intent.getIntExtra("layoutWidth", 0);
        layoutHeight = intent.getIntExtra("layoutHeight", 0);
        isFront = intent.getBooleanExtra("isFront", false);
        isRatioOne = intent.getBooleanExtra("isRatioOne", false);
        isPick = intent.getBooleanExtra("isPick", true);
        // Glide must be obtained before init, which hands it to the grid adapter.
        glide = Glide.get();
        init();
        clickListener();

        shake = AnimationUtils.loadAnimation(this, R.anim.shake_animation);

        btn_gift_ad.startAnimation(shake);
        // The interstitial starts loading now; the countdown started below shows it only if
        // loading has finished when the seven seconds are up.
        interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");
        interstitialAd.setAdListener(this);
        interstitialAd.loadAd();
        Appirater.appLaunched(this);
        startCountDownTimer();
    }

    private void startCountDownTimer() {
        // Seven-second countdown ticking about once a second. onTick only counts and logs.
        // onFinish shows the interstitial if it is loaded; otherwise nothing is shown, and the
        // timer is not restarted.
        timer = new CountDownTimer(7000, 1000) {
            public void onTick(long millisUntilFinished) {
                time++;
                System.out.println("Elasped time in second : " + time);
            }

            public void onFinish() {
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();

                }
            }
        };
        timer.start();
    }

    @Override
    public void onDestroy() {
        // The banner and the interstitial are released before super.onDestroy; the interstitial is
        // null-checked because that field is also cleared here.
        adView.destroy();
        adView = null;
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        super.onDestroy();
    }

    private void init() {
        // A fresh list replaces any list left in the static field by an earlier instance, and the
        // adapter below is built over this new object.
        list = new ArrayList<ThumbVO>();
        loading = (ProgressBar) findViewById(R.id.loading);
        gridView = (GridView) findViewById(R.id.grid);

        imageAdapter_all = new Album_View_Adapter(this, list, selectedDataList, glide, jicAd, gridView);
        gridView.setAdapter(imageAdapter_all);

        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        // First load of the default bucket; the grid shows only after mHandler delivers rows.
        refreshData();
    }

    private void clickListener() {
        // 일반 item click
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!isSelMode && position != 0) {
                    String path = list.get(position).getPath();
                    Uri imageUri = Uri.parse(path);

                    Intent intent = new Intent(Album_View.this, PagerViewActivity.class);
                    intent.putExtra("layoutHeight", layoutHeight);
                    intent.putExtra("layoutWidth", layoutWidth);
                    intent.putExtra("isFront", isFront);
                    intent.putExtra("isRatioOne", isRatioOne);
                    intent.putExtra("isPick", true);
                    // The pager gets the tapped URI, the row list, the position and the folder
                    // list through static fields of C, not through intent extras.
                    C.uri_C = imageUri;
                    C.list_C = list;
                    C.position_C = position;
                    C.fol_list_C = folderList;
                    startActivity(intent);
                } else {
                    if (position != 0) {
                        if (list.get(position).isChecked()) {
                            list.get(position).setChecked(false);
                            // Only this cell's check view is updated directly; the adapter is not
                            // notified for a single toggle.
                            view.findViewById(R.id.btn_checked).setVisibility(View.INVISIBLE);
                        } else {
                            list.get(position).setChecked(true);
                            view.findViewById(R.id.btn_checked).setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
        // A long press on a real image enters selection mode with that image already checked and
        // returns true, so the press is not also handled as a tap. It returns false in selection
        // mode or on position 0.
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                boolean consumed = false;
                if (!isSelMode && position != 0) {
                    consumed = true;
                    showIcSel(true);
                    layout_menu.startAnimation(slide_up);
                    isSelMode = true;
                    list.get(position).setChecked(true);
                    view.findViewById(R.id.btn_checked).setVisibility(View.VISIBLE);
                    imageAdapter_all.setSelMode(isSelMode);
                }
                return consumed;
            }
        });
    }

    /**
     * Removes only the first element equal to value and stops, so later duplicates remain, and a
     * value not found leaves the list unchanged. Each element is cast to String, so the list must
     * hold only strings.
     */
    private void removeOneData(ArrayList data, String value) {
        for (int i = 0; i < data.size(); i++) {
            if (((String) data.get(i)).equals(value)) {
                data.remove(i);
                break;
            }
        }
    }

    /**
     * Returns true only when path was a key. In that case its view leaves selectedImageLayout, and
     * the map entry and the first equal entry of selectedDataList are removed.
     */
    private boolean removePath(String path) {
        boolean removed = false;
        if (hashMap.containsKey(path)) {
            selectedImageLayout.removeView((View) hashMap.get(path));
            hashMap.remove(path);
            removeOneData(selectedDataList, path);
            removed = true;

        }
        return removed;
    }

    ///////////////////////////////////////////////////

    public void loadSavedImages() {
        // When the list exists it is cleared in place, so an adapter built over it keeps seeing
        // the same object.
        if (list == null)
            list = new ArrayList<ThumbVO>();
        else
            list.clear();

        browseToRoot();
    }

    private void browseToRoot() {
        // String.valueOf on the File yields its path string, so the File passed on is equivalent
        // to one made directly from IMAGE_SAVE_PATH.
        String filepath = String.valueOf(new File(IMAGE_SAVE_PATH));
        browseTo(new File(filepath));
    }

    private void browseTo(File file) {
        // A missing directory is created first. If the path is not a directory, nothing is listed,
        // but the spinner is still hidden at the end.
        if (!file.exists())
            file.mkdirs();

        if (file.isDirectory()) {
            currentDirectory = file;

            File files[] = file.listFiles();
            // An empty or unlistable directory returns here, before the spinner is hidden.
            if (files == null || files.length == 0)
                return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Walks the listFiles result backwards. It adds any entry whose full path contains one
            // of the tested extensions anywhere: "a.jpg" and "b.PNG" match, but "c.Jpg" does not,
            // because only all-lower and all-upper forms are tested.
            for (int i = files.length - 1; i >= 0; i--) {
                String path = files[i].toString();
                if (path.contains(".JPEG") || path.contains(".JPG") || path.contains(".jpeg") || path.contains(".jpg") || path.contains(".PNG") || path.contains(".png")) {
                    ThumbVO tvo = new ThumbVO();
                    tvo.setPath(path);
                    list.add(tvo);
                }
            }
        }
        loading.setVisibility(View.INVISIBLE);
    }

    /////////////////////////////////////////////////

    public void fill(File[] list) {
        if (list == null || list.length == 0)
            return;
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        for (File photoFile : list) {
        }
    }

    private static String IMAGE_SAVE_PATH = "";
    Cursor cursor;
    String real_Path;

    /**
     * Builds one FolderVO per distinct bucket name from all external images, on the calling
     * thread. Rows arrive newest first by date taken, then modified, then added, so the first row
     * seen for a bucket, and thus the stored path, is its newest image.
     */
    public void queryFolder() {
        loading.setVisibility(View.VISIBLE);
        folderList.clear();
        final String[] projection = {
                MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                MediaStore.Images.ImageColumns.DATA,};

        cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,

                MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC, " + MediaStore.Images.ImageColumns.DATE_MODIFIED + " DESC, " + MediaStore.Images.ImageColumns.DATE_ADDED + " DESC");
        // Keys are running indexes "0", "1" and so on, and values are bucket names, so
        // containsValue makes each duplicate check a linear scan.
        HashMap idmap = new HashMap();

        int bucketColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
        int fileColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        int i = 0;

        if (cursor.moveToFirst()) {

            do {
                String name = cursor.getString(bucketColumn);

                // In a do-while, continue still evaluates moveToNext, so a repeated bucket is
                // skipped without ending the loop; i counts distinct buckets only.
                if (idmap.containsValue(name))
                    continue;

                else {
                    idmap.put(i + "", name);
                }
                i++;
                String path = cursor.getString(fileColumn);

                FolderVO item = new FolderVO();
                item.setName(name);
                item.setPath(path);
                folderList.add(item);
                Log.e("ListingImages", "!!!! bucket=" + name + "  idx=" + i);

            } while (cursor.moveToNext());
        }

        loading.setVisibility(View.INVISIBLE);
    }

    /**
     * Opens the profile in the Instagram app by limiting the intent to its package. If no activity
     * matches, ActivityNotFoundException switches to the web profile in any viewer. A failure
     * there is caught and only printed.
     */
    public static void Instagram_call(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/_u/" + url));
        intent.setPackage("com.instagram.android");

        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent webIntent = new Intent(Intent.ACTION_VIEW);
            webIntent.setData(Uri.parse("http://www.instagram.com/" + url));
            try {
                context.startActivity(webIntent);
            } catch (Exception e2) {
                e.printStackTrace();
            }
        }
    }

    public void clickInstagram(Context context) {
        Instagram_call(context, "example_camera_account");
    }

    // --- GRID ---
    GridView gridView;
    private Album_View_Adapter imageAdapter_all;
    private boolean jicAd;
    private ProgressBar loading;
    Glide glide;

    // --- Folder ---
    private ListView lv_folder;
    /**
     * The folder list is static and also published as C.fol_list_C; clickFolder creates it with
     * the folder adapter.
     */
    public static ArrayList<FolderVO> folderList;
    public static String folderName;
    public static String folderPath;
    private RelativeLayout layout_folder;
    private LinearLayout layout_progress;
    private FolderAdapter fAdapter;
    private Animation slide_in;
    private Animation slide_out;
    private Animation slide_up;
    private ImageView layout_shadow;
    private ImageButton btn_go_check;

    private RelativeLayout layout_menu;
    private Button btn_folder;
    private ImageButton btn_instagram, btn_facebook, btn_gift_ad;
    private TextView tv_toast;
    private AdView adView;
    private InterstitialAd interstitialAd;

    private ProgressWheel pb_progress;

    /**
     * Opening the folder panel first leaves selection mode, clearing every check, and hides the
     * bottom menu.
     */
    public void clickFolder(View v) {

        if (iv_guide_album != null)
            iv_guide_album.setVisibility(View.INVISIBLE);

        layout_menu.setVisibility(View.GONE);
        if (isSelMode) {
            btn_go_check.setImageResource(R.drawable.album_ic_check);
            layout_shadow.setVisibility(View.INVISIBLE);
            isSelMode = false;
            clearChecked();
            imageAdapter_all.setSelMode(isSelMode);
            imageAdapter_all.notifyDataSetChanged();

        }

        // The folder adapter, its list and the list width are set up on the first call only. Later
        // calls reuse them.
        if (fAdapter == null) {
            folderList = new ArrayList<FolderVO>();
            fAdapter = new FolderAdapter(this, folderList, glide, reFace);

            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;

            // The folder list is stretched to the full screen width in pixels.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lv_folder.getLayoutParams();
            params.width = width;
            lv_folder.setLayoutParams(params);

            lv_folder.setAdapter(fAdapter);
            lv_folder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView parent, View view, int position, long id) {
                    // Picking a folder stores its name, slides the panel out, labels the button
                    // and reloads the grid for that bucket through refreshData.
                    folderName = folderList.get(position).getName();
                    layout_folder.startAnimation(slide_out);
                    btn_folder.setText(folderName);
                    refreshData();
                    gridView.setAdapter(imageAdapter_all);

                    layout_menu.setVisibility(View.VISIBLE);
                }
            });
        }
        // The MediaStore is queried for folders only while the cached list is empty.
        if (folderList.size() == 0) {
            queryFolder();
        }
        layout_folder.startAnimation(slide_in);
    }

    private SwipeRefreshLayout swipeContainer;

    /**
     * Clears the rows and calls the adapter's finish before a new query starts. Each call starts
     * its own task, and each task reports through mHandler.
     */
    private void refreshData() {
        if (list != null)
            list.clear();
        if (imageAdapter_all != null)
            imageAdapter_all.finish();
        loading.setVisibility(View.VISIBLE);
        new QueryDetailHandler_G2().execute();
    }

    class QueryDetailHandler_G2 extends AsyncTask<Void, Void, Void> {
        private ArrayList<ThumbVO> rows = new ArrayList<ThumbVO>();

        protected Void doInBackground(Void... params) {
            String selection = MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME + " = ?";
            // String.valueOf turns a null folderName into the text "null" rather than passing a
            // null argument.
            String[] selectionArgs = {String.valueOf(folderName)};
            final String columns[] = {BaseColumns._ID, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.MediaColumns.DATA};
            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, selection, selectionArgs, MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC, "
                    + MediaStore.Images.ImageColumns.DATE_MODIFIED + " DESC, " + MediaStore.Images.ImageColumns.DATE_ADDED + " DESC");

            // The rows are gathered apart from the adapter's list and handed over through mHandler.
            try {
                // Placeholder entry occupying grid position 0
                ThumbVO tvo = new ThumbVO();
                tvo.setId(-99);
                rows.add(tvo);
                int imageCount = 0;
                while (cursor.moveToNext()) {
                    ThumbVO picture = new ThumbVO();
                    picture.setId(cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID)));
                    picture.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA)));
                    rows.add(picture);
                    imageCount++;
                    // imageCount is never reset, so the early refresh fires exactly once, after the
                    // ninth image. Larger folders are shown partly while loading; folders with
                    // fewer than nine images wait for onPostExecute.
                    if (imageCount == 9) {
                        // A copy is sent because rows keeps growing on this thread while the UI
                        // thread copies the message into list.
                        mHandler.obtainMessage(0, new ArrayList<ThumbVO>(rows)).sendToTarget();
                    }
                }
                cursor.close();
            } catch (Exception e) {
                Log.e("AlbumView", e.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Sent even when the query threw, so the spinner is hidden and at least the
            // placeholder row is shown.
            mHandler.obtainMessage(1, rows).sendToTarget();
        }
    }

    /**
     * The static lists are emptied and both adapters finished before the activity closes, since
     * static fields outlive this instance.
     */
    public void finishAct() {
        if (folderList != null)
            folderList.clear();
        if (fAdapter != null)
            fAdapter.finish();
        list.clear();
        imageAdapter_all.finish();
        finish();
    }

    @Override
    protected void onResume() {
        // A flag in C asks for one redraw on return; it is reset here so the redraw happens once.
        if (C.REFRESH_ABLUM) {
            C.REFRESH_ABLUM = false;
            imageAdapter_all.notifyDataSetChanged();
        }

        if (!isFirstStarted) {
            isFirstStarted = true;

            YoYo.with(Techniques.Flash).duration(1000).delay(1000).playOn(btn_folder);
        }

        super.onResume();
    }

    public void showIcSel(boolean isShow) {
        // Showing sets the selected icon as the fade-in starts. Hiding restores the plain icon
        // after the fade-out ends. Either way the shadow strip follows through showLine.
        if (isShow) {
            YoYo.with(Techniques.FadeInRight).duration(300).withListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    btn_go_check.setImageResource(R.drawable.album_ic_check_sel);
                    btn_go_check.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {

                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }
            }).playOn(btn_go_check);
            showLine(true);
        } else {
            YoYo.with(Techniques.FadeOutRight).duration(250).withListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    btn_go_check.setVisibility(View.INVISIBLE);
                    btn_go_check.setImageResource(R.drawable.album_ic_check);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }
            }).playOn(btn_go_check);
            showLine(false);
        }
    }

    public void showLine(boolean isShow) {
        // The shadow strip slides in over one second and fades out in 250 ms. It becomes visible
        // as the slide starts and invisible once the fade ends.
        if (isShow) {
            YoYo.with(Techniques.SlideInRight).duration(1000).withListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    layout_shadow.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {

                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }
            }).playOn(layout_shadow);
        } else {
            YoYo.with(Techniques.FadeOutRight).duration(250).withListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    layout_shadow.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }
            }).playOn(layout_shadow);
        }
    }

    /**
     * Clears the flag on every row, placeholder included. Cells redraw only when the caller
     * notifies the adapter.
     */
    public void clearChecked() {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setChecked(false);
        }
    }

    public void clickCheck(View v) {

        // Does nothing while C.mIsImageGetIntent is set. Otherwise it toggles selection mode:
        // entering shows a hint and slides the menu up, and leaving clears all checks.
        if (!C.mIsImageGetIntent) {

            if (!isSelMode) {
                showToast(getString(R.string.select_image), true);
                showIcSel(true);
                layout_menu.startAnimation(slide_up);
                isSelMode = true;
                imageAdapter_all.setSelMode(isSelMode);
                imageAdapter_all.notifyDataSetChanged();
            } else {
                showIcSel(false);
                isSelMode = false;
                clearChecked();
                imageAdapter_all.setSelMode(isSelMode);
                imageAdapter_all.notifyDataSetChanged();
            }
        }
    }

    /**
     * flag true gives a blue background and false a red one. The text lands in 500 ms, waits 700
     * ms, takes off in 500 ms and is then set GONE, about 1.7 seconds in all.
     */
    public void showToast(String text, boolean flag) {
        tv_toast.setText(text);
        if (flag)
            tv_toast.setBackgroundColor(Color.parseColor("#2e82c7"));
        else
            tv_toast.setBackgroundColor(Color.parseColor("#ff4444"));

        YoYo.with(Techniques.Landing).duration(500).withListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                tv_toast.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

                YoYo.with(Techniques.TakingOff).duration(500).delay(700).withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        tv_toast.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }
                }).playOn(tv_toast);

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }
        }).playOn(tv_toast);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // The menu key toggles selection mode. Requiring repeat count 0 means a held key toggles
        // once, not on every repeat.
        if (keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0) {
            handled = true;
            clickCheck(null);
        } else
            handled = super.onKeyDown(keyCode, event);

        return handled;
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the delete overlay shows. Otherwise it closes the folder panel if
        // open, else leaves selection mode, else finishes through finishAct.
        if (!layout_progress.isShown()) {
            if (layout_folder.isShown()) {
                layout_folder.startAnimation(slide_out);
                layout_menu.setVisibility(View.VISIBLE);
            } else {
                if (isSelMode) {
                    showIcSel(false);
                    isSelMode = false;
                    clearChecked();
                    imageAdapter_all.setSelMode(isSelMode);
                    imageAdapter_all.notifyDataSetChanged();
                } else {
                    finishAct();
                }
            }
        }

    }

    public void changeCheckMode() {
        // Enters selection mode without the menu animation or an adapter refresh. It is skipped
        // during a delete or while C.mIsImageGetIntent is set.
        if (!C.mIsImageGetIntent && !layout_progress.isShown()) {
            showIcSel(true);
            isSelMode = true;
            imageAdapter_all.setSelMode(isSelMode);
        }
    }

    public boolean checkSelCount() {

        boolean anyChecked = false;
        // Scans every row without stopping early. When none is checked, it shows the hint and
        // switches into selection mode, so the caller's action is dropped.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isChecked())
                anyChecked = true;
        }
        if (!anyChecked) {
            showToast(getString(R.string.select_image), true);
            if (!isSelMode) {
                changeCheckMode();
            }
        }
        return anyChecked;
    }

    // -- DELETE --
    public void clickDel(View v) {
        // The confirmation dialog opens only when at least one row is checked; posi starts the
        // delete and nega just closes the dialog.
        if (checkSelCount()) {
            dialog = new CustomDialog(this, "", getString(R.string.are_you_sure), getString(R.string.del), getString(R.string.no), posi, nega);
            dialog.show();
        }
    }

    CustomDialog dialog;
    int deleteposition;
    View.OnClickListener posi = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A second confirm tap while the overlay is up does not start another delete.
            if (!layout_progress.isShown()) {
                new DelBack().execute();
            }
        }
    };
    View.OnClickListener nega = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            dialog.dismiss();
        }
    };

    /**
     * Deletes every checked row from the MediaStore in the background, turning the progress wheel
     * as it goes. The rows are removed from the grid afterwards on the UI thread.
     */
    class DelBack extends AsyncTask<Void, Integer, Void> {
        private ArrayList<ThumbVO> removed = new ArrayList<ThumbVO>();

        /**
         * The constructor runs on the thread that creates the task, here the UI thread through
         * posi, so the overlay is up and the dialog gone before the background work starts.
         */
        public DelBack() {
            pb_progress.setProgress(0);
            layout_progress.setVisibility(View.VISIBLE);
            dialog.dismiss();
        }

        @Override
        protected void onPostExecute(Void result) {
            list.removeAll(removed);
            // A size of 1 means only the placeholder remains, so the emptied bucket is dropped
            // from the folder list by name.
            if (list.size() == 1) {
                if (folderList != null) {
                    for (int i = 0; i < folderList.size(); i++) {
                        if (folderList.get(i).getName().equals(folderName)) {
                            folderList.remove(i);
                        }
                    }
                }
            }
            imageAdapter_all.notifyDataSetChanged();
            layout_progress.setVisibility(View.INVISIBLE);
            isSelMode = false;
            showIcSel(false);

            // Drops images held in Glide's memory cache, since some belong to files that no longer
            // exist.
            Glide.get().getImageManager(Album_View.this).clearMemory();
        }

        @Override
        protected void onProgressUpdate(Integer[] values) {
            pb_progress.setProgress(values[0]);

        }

        @Override
        protected Void doInBackground(Void... params) {
            // Checked rows are gathered first, so the loop below works on a fixed snapshot.
            ArrayList<ThumbVO> checkedItems = new ArrayList<ThumbVO>();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isChecked()) {
                    checkedItems.add(list.get(i));
                }
            }

            // Progress wheel spans 360 degrees
            float degreesPerItem = 360.0f / checkedItems.size();

            for (int i = 0; i < checkedItems.size(); i++) {
                if (checkedItems.get(i).getId() == -99)
                    continue;

                try {
                    // The content URI is built from the MediaStore id. If delete or notify throws,
                    // the row is not added to removed and stays in the grid.
                    Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, checkedItems.get(i).getId());

                    getContentResolver().delete(uri, null, null);
                    getContentResolver().notifyChange(uri, null);

                    publishProgress((int) (degreesPerItem * i));

                    // The deleted rows leave the list in onPostExecute, on the UI thread, where the
                    // grid is told about it.
                    removed.add(checkedItems.get(i));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return null;
        }
    }

    public void clickShare(View v) {
        if (checkSelCount()) {

            ArrayList<Uri> uris = new ArrayList<Uri>();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isChecked()) {
                    Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, list.get(i).getId());
                    uris.add(uri);
                }
            }

            Intent share = new Intent();
            share.setType("image/*");

            // Two or more images use the multiple send action with a URI list; one image uses the
            // single send action with one stream extra.
            if (uris.size() > 1) {
                share.setAction(Intent.ACTION_SEND_MULTIPLE);
                share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            } else if (uris.size() == 1) {
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_STREAM, uris.get(0));
            } else {
                showToast(getString(R.string.select_image), true);
                return;
            }
            startActivity(Intent.createChooser(share, "Choose"));

            // Selection mode ends here without the fade animation that clickCheck plays.
            btn_go_check.setImageResource(R.drawable.album_ic_check);
            layout_shadow.setVisibility(View.INVISIBLE);
            isSelMode = false;
            clearChecked();
            imageAdapter_all.setSelMode(isSelMode);
            imageAdapter_all.notifyDataSetChanged();
        }
    }

    public void clickFx(View v) {
        if (checkSelCount()) {
            // Only the first checked row is used, because of the break below. This activity is
            // finished before View_Image starts, and the image path goes along as a parsed Uri
            // extra.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isChecked()) {
                    String path = list.get(i).getPath();
                    Uri imageUri = Uri.parse(path);

                    finishAct();

                    Intent intent = new Intent(getApplicationContext(), View_Image.class);
                    intent.putExtra("layoutHeight", layoutHeight);
                    intent.putExtra("layoutWidth", layoutWidth);
                    intent.putExtra("isFront", isFront);
                    intent.putExtra("isRatioOne", isRatioOne);
                    intent.putExtra("isPick", true);
                    intent.putExtra("imageUri", imageUri);

                    startActivity(intent);
                    break;
                }
            }
        }
    }

    public void clickFacebook() {
        String facebookUrl = "https://www.facebook.com/pages/examplepage/000000000000000";
        Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
        String facebookAppUrl = "fb://page/000000000000000";
        facebookIntent.setData(Uri.parse(facebookAppUrl));
        // The PackageManager is asked whether anything handles the app link. If nothing does, the
        // intent falls back to the web page address.
        final PackageManager packageManager = getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(facebookIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if (activities.size() == 0) {
            facebookIntent.setData(Uri.parse(facebookUrl));
        }
        startActivity(facebookIntent);
    }

    @Override
    public void onClick(View view) {
        // Only the Instagram and Facebook buttons are handled here; other ids fall through.
        switch (view.getId()) {
            case R.id.btn_instagram:
                clickInstagram(this);
                break;
            case R.id.btn_facebook:
                clickFacebook();
                break;
        }
    }

    /**
     * Ad callbacks are required by the listener interfaces and take no action.
     */
    @Override
    public void onError(Ad ad, AdError error) {

    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }
}
