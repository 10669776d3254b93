package com.belveren.playingcardmatchinggame;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Lists other apps in a window that covers most of the screen. Back is ignored, so it closes only
 * through the exit button (result 555, which also closes the menu) or the cancel button (result
 * 556).
 */
public class MoreApplicationsDilaogue extends AppCompatActivity implements
         AdapterView.OnItemClickListener
{

   // Activity Objects
   MainTTSApplication app;
   GridView moreAppsGrid;
   Button cancelButton;
   Button exitButton;
   ImageView titleImage;
   
   // Array Of More Apps
   MoreAppsAdapter adapter;
   /**
    * Base64 text decrypted in onCreate with the key assembled from the application's key parts.
    */
   String encryptedUrl = "sHkPlLLiGfSPY7C1Z0wknsxCYdaDPXwYHNlieVGc4TvkDW8QjyjA9tfrzQquJvK9kNVgQYKtDjtUftOrurY+aQ==";
   String moreAppsUrl = "";
   /**
    * The same list instance is handed to the adapter. MoreAppsLoadTask appends to it and never
    * clears it.
    */
   List<MoreAppItem> items = new ArrayList<MoreAppItem>();
   
   // Offline Status
   boolean offline = true;   
   
   /**
    * Disable Back Button
    */
   @Override
   public void onBackPressed()
   {
      
   }

   /**
    * Tries To Load The List Of More Apps From The Internet
    * 
    * @param url
    */
   private void loadMoreApps(String url)
   {      
      // Run The Async Task To Load More Apps From The Web
      new MoreAppsLoadTask(this, url).execute();

   }

   /*
    * Load More Applications (non-Javadoc)
    * 
    * @see android.app.Activity#onCreate(android.os.Bundle)
    */
   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.moreapplications_main);
      
      // Objects
      app = (MainTTSApplication) getApplicationContext();
      
      // Assemble The Decryption Key
      moreAppsUrl = app.keyPart0 + app.keyPart1 + app.keyPart2 + app.keyPart3 + app.keyPart4 + app.keyPart5 + app.keyPart6 + app.keyPart7 + app.keyPart8 + app.keyPart9 + app.keyPart10 + app.keyPart11 + app.keyPart12 + app.keyPart13 + app.keyPart14 + app.keyPart15;
      
      // Decrypt The Url
      moreAppsUrl = decryptAes(moreAppsUrl, encryptedUrl);
      
      // Get Offline Status
      Intent thisIntent = getIntent();
      // A missing extra counts as offline, so the bundled list is used.
      offline = thisIntent.getBooleanExtra("OFFLINE", true);
      
      // Load More Applications
      // Load Activity Variables
      moreAppsGrid = (GridView) findViewById(R.id.MoreAppsGV);
      
      // Initialize Items List
      adapter = new MoreAppsAdapter(this, R.layout.moreapplications_items, items);
      // The adapter starts empty. Rows appear once the load task appends items and notifies.
      moreAppsGrid.setAdapter(adapter);
      moreAppsGrid.setOnItemClickListener(this);

      titleImage = (ImageView) findViewById(R.id.iv_title);
      exitButton = (Button) findViewById(R.id.btnExit);
      // The exit button sets result 555, which MainMenuNew treats as a request to finish.
      exitButton.setOnClickListener(new MoreAppsExitListener(this));
      cancelButton = (Button) findViewById(R.id.btnCancel);
      cancelButton.setOnClickListener(new MoreAppsCancelListener(this));

      // Get Device Dimensions
      DisplayMetrics metrics = new DisplayMetrics();
      getWindowManager().getDefaultDisplay().getMetrics(metrics);
      // The window is sized to 95% of the width and 90% of the height. For example, a 1080x1920
      // display gives 1026x1728.
      int heightDevice = metrics.heightPixels;
      int widthDevice = metrics.widthPixels;

      // Set Size Of The Layout
      getWindow().setLayout((int) (widthDevice * 0.95), (int) (heightDevice * 0.9));


      // Load List Of More Apps
      loadMoreApps(moreAppsUrl);
   }
   
   /**
    * Click Listener Of Items In The Grid View
    */
   @Override
   public void onItemClick(AdapterView<?> a, View v, int position, long id)
   {
      // Check If Connected to the network
      if (app.isNetworkConnected())
      {
         // Action
         MoreAppItem item = (MoreAppItem) moreAppsGrid.getAdapter().getItem(position);

         // Connectivity is checked again at click time, independent of the offline flag chosen at
         // launch.
         Intent intent = new Intent(Intent.ACTION_VIEW);
         intent.setData(Uri.parse(item.getPlayStoreUrl()));
         startActivity(intent);
      }
      else
      {
         // Without a connection, no store link is opened; the user sees this alert instead.
         AlertDialog.Builder builder = new AlertDialog.Builder(this);
         builder.setTitle("No Internet!");
         builder.setIcon(R.drawable.nointernet);
         builder.setMessage("You are not connected to internet.");
         builder.setPositiveButton("OK", null);
         builder.setCancelable(false);
         AlertDialog dialog = builder.create();
         dialog.show();
      }
   }
   
   /**
    * Decrypts An AES Encrypted Value
    */
   public static String decryptAes(String seed, String encrypted)
   {
      // Any exception, such as a key length AES does not accept or bad Base64, ends in the empty
      // catch and a null return.
      try
      {
         // getBytes() uses the platform default charset, so the key bytes depend on it for
         // non-ASCII parts.
         byte[] keyb = seed.getBytes();

         // Springt bei Verschlüsselungsfehlern direkt nach "catch (Exception e)"
         // Key Generieren
         SecretKeySpec skeySpec = new SecretKeySpec(keyb, "AES");
         Cipher cipher = Cipher.getInstance("AES");

         // Initialisieren
         cipher.init(Cipher.DECRYPT_MODE, skeySpec);
         byte[] decrypted = cipher.doFinal(Base64.decode(encrypted,
                  Base64.DEFAULT));
         return new String(decrypted, "UTF-8");
      }
      catch (Exception e)
      {
      }
      // A null return makes moreAppsUrl null. In online mode the load task then fails to build the
      // URL, returns null, and the grid stays empty.
      return null;
   }
   
   /**
    * Hide The SystemUI
    */
   @Override
   protected void onResume()
   {
      super.onResume();
      // Runs on every resume, so the system UI is hidden again after returning from the store or
      // another app.
      hideSystemUi();
   }
   
   /**
    * Hide The SystemUI
    */
   @SuppressLint("NewApi")
   @TargetApi(Build.VERSION_CODES.HONEYCOMB)
   public void hideSystemUi()
   {
      // Level 16
      if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) && (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT))
      {
         // Covers API 12 to 18. API 11 and below are left unchanged.
         View decorView = getWindow().getDecorView();
         decorView.setSystemUiVisibility(8);
      }
      
      // Level 19
      else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
      {
         View decorView = getWindow().getDecorView();
         decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
      }
   }
   
   /**
    * Recover JSON String From Local Offline JSON File
    * 
    * @return
    */
   public String readOfflineJson() 
   {
       // Reads the bundled asset in one pass. Returns null on IOException, which MoreAppsLoadTask
       // treats as an empty list.
       String json = null;
       try 
       {
           InputStream is = getAssets().open("offline_moreapps.json");
    
           int size = is.available();
    
           byte[] buffer = new byte[size];
    
           is.read(buffer);
    
           is.close();
    
           json = new String(buffer, "UTF-8");
    
    
       } catch (IOException ex) 
       {
           ex.printStackTrace();
           return null;
       }
       return json;
   }
   
}
