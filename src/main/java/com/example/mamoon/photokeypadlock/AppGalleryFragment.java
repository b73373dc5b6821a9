/*
 * Lets the user swipe through a pager of wallpaper images and, on confirm, stores the chosen one
 * as an app resource URI string in the private "MyPref" preferences under the key "image". The
 * page-change listener keeps the current page index in pos, and the select button's listener turns
 * that index into a drawable name and commits it. Both buttons end by finishing the host activity,
 * so the gallery closes whether or not anything was saved.
 */
package com.example.mamoon.photokeypadlock;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

/**
 * All state is built in onCreateView, so the fields below are set only once the view has been
 * inflated.
 */
public class AppGalleryFragment extends Fragment {

    /**
     * Supplies the pages. Its page order must match the switch in the select handler, since page n
     * is saved as drawable wal(n+1).
     */
    CustomPagerAdapter mCustomPagerAdapter;
    ViewPager mViewPager;
    Button btn_cancel,btn_select;
    /**
     * Index of the last selected page. It keeps its default 0 until the user swipes, so pressing
     * select without swiping saves wal1.
     */
    int pos;

    //Shared Preferences
    SharedPreferences pref;
    /**
     * Obtained once from pref and reused for every commit in the select handler.
     */
    SharedPreferences.Editor editor;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //to set layout
        View view= inflater.inflate(R.layout.app_gallery_fragment,container,false);

        // The adapter is given the host activity as its context.
        mCustomPagerAdapter = new CustomPagerAdapter(getActivity());

        //To have authority to access shared preferences
        pref = getActivity().getApplicationContext().getSharedPreferences("MyPref",Context.MODE_PRIVATE);

        //Shared Preferences editor
        editor=pref.edit();

        // Views are looked up in the freshly inflated fragment layout rather than through the
        // activity, because the fragment's view is not yet attached when onCreateView runs.
        mViewPager = (ViewPager) view.findViewById(R.id.pager);
        mViewPager.setAdapter(mCustomPagerAdapter);

        //To get current position of Viewpager
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Only the selected index matters here. Scroll progress and scroll state are not used,
            // so this callback and onPageScrollStateChanged are left empty.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Overwritten on each page change. For example, swiping from page 0 to page 2
                // leaves pos at 2, which the select handler maps to wal3.
                pos=position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Both buttons close the host activity rather than popping this fragment, so the whole
        // gallery screen goes away.
        btn_cancel=(Button) view.findViewById(R.id.cancel);
        btn_select=(Button) view.findViewById(R.id.select);


        //BUTTON CANCEL
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            // Cancel closes the gallery without writing to preferences, so any previously saved
            // "image" value stays as it was.
            @Override
            public void onClick(View v) {

                //To close the gallery screen
                getActivity().finish();
            }
        });



        //BUTTON APPLY
        btn_select.setOnClickListener(new View.OnClickListener() {
            // Reads pos at click time, writes the matching URI, and then finishes the activity
            // after the switch in every case, including an index that matches no case.
            @Override
            public void onClick(View v) {


                //Switch case to save the Uri of the selected wallpaper
                switch(pos) {
                    // Each case follows the same pattern. Page index n becomes the resource URI
                    // for drawable wal(n+1) and replaces any earlier "image" value, and commit()
                    // writes it synchronously before the activity closes.
                    case 0:
                        // Parsing the literal and converting it back with toString yields the same
                        // text, so the stored value is exactly this string.
                        Uri uri_zero = Uri.parse("android.resource://com.example.mamoon.photokeypadlock/drawable/wal1");
                        editor.putString("image", uri_zero.toString());
                        editor.commit();
                        break;
                    case 1: Uri uri_one = Uri.parse("android.resource://com.example.mamoon.photokeypadlock/drawable/wal2");
                        editor.putString("image", uri_one.toString());
                        editor.commit();
                        break;
                    case 2:
                        Uri uri_two = Uri.parse("android.resource://com.example.mamoon.photokeypadlock/drawable/wal3");
                        editor.putString("image", uri_two.toString());
                        editor.commit();
                        break;
                    case 3:
                        Uri uri_three = Uri.parse("android.resource://com.example.mamoon.photokeypadlock/drawable/wal4");
                        editor.putString("image",uri_three.toString());
                        editor.commit();
                        break;
                    case 4:
                        Uri uri_four = Uri.parse("android.resource://com.example.mamoon.photokeypadlock/drawable/wal5");
                        editor.putString("image", uri_four.toString());
                        editor.commit();
                        break;
                    case 5:
                        Uri uri_five = Uri.parse("android.resource://com.example.mamoon.photokeypadlock/drawable/wal6");
                        editor.putString("image", uri_five.toString());
                        editor.commit();
                        break;
                    case 6:
                        Uri uri_six = Uri.parse("android.resource://com.example.mamoon.photokeypadlock/drawable/wal7");
                        editor.putString("image", uri_six.toString());
                        editor.commit();
                        break;
                    case 7:
                        Uri uri_seven = Uri.parse("android.resource://com.example.mamoon.photokeypadlock/drawable/wal8");
                        editor.putString("image", uri_seven.toString());
                        editor.commit();
                        break;
                    case 8:
                        Uri uri_eight = Uri.parse("android.resource://com.example.mamoon.photokeypadlock/drawable/wal9");
                        editor.putString("image", uri_eight.toString());
                        editor.commit();
                        break;
                    case 9:
                        Uri uri_nine = Uri.parse("android.resource://com.example.mamoon.photokeypadlock/drawable/wal10");
                        editor.putString("image",uri_nine.toString());
                        editor.commit();
                        break;
                    case 10:
                        Uri uri_ten = Uri.parse("android.resource://com.example.mamoon.photokeypadlock/drawable/wal11");
                        editor.putString("image", uri_ten.toString());
                        editor.commit();
                        break;
                    case 11:
                        Uri uri_eleven = Uri.parse("android.resource://com.example.mamoon.photokeypadlock/drawable/wal12");
                        editor.putString("image", uri_eleven.toString());
                        editor.commit();
                        break;
                    // For example, page 12 stores the URI ending in wal13.
                    case 12:
                        Uri uri_twelve = Uri.parse("android.resource://com.example.mamoon.photokeypadlock/drawable/wal13");
                        editor.putString("image", uri_twelve.toString());
                        editor.commit();
                        break;
                    case 13:
                        Uri uri_thirteen = Uri.parse("android.resource://com.example.mamoon.photokeypadlock/drawable/wal14");
                        editor.putString("image",uri_thirteen.toString());
                        editor.commit();
                        break;
                    case 14:  Uri uri_fourteen = Uri.parse("android.resource://com.example.mamoon.photokeypadlock/drawable/wal15");
                        editor.putString("image", uri_fourteen.toString());
                        editor.commit();
                        break;
                    case 15:  Uri uri_fifteen = Uri.parse("android.resource://com.example.mamoon.photokeypadlock/drawable/wal16");
                        editor.putString("image", uri_fifteen.toString());
                        editor.commit();
                        break;
                    case 16:  Uri uri_sixteen = Uri.parse("android.resource://com.example.mamoon.photokeypadlock/drawable/wal17");
                        editor.putString("image",uri_sixteen.toString());
                        editor.commit();
                        break;
                    case 17:  Uri uri_seventeen = Uri.parse("android.resource://com.example.mamoon.photokeypadlock/drawable/wal18");
                        editor.putString("image", uri_seventeen.toString());
                        editor.commit();
                        break;
                    case 18:  Uri uri_eighteen = Uri.parse("android.resource://com.example.mamoon.photokeypadlock/drawable/wal19");
                        editor.putString("image",uri_eighteen.toString());
                        editor.commit();
                        break;
                    case 19:  Uri uri_nineteen = Uri.parse("android.resource://com.example.mamoon.photokeypadlock/drawable/wal20");
                        editor.putString("image", uri_nineteen.toString());
                        editor.commit();
                        break;
                    case 20:  Uri uri_twenty = Uri.parse("android.resource://com.example.mamoon.photokeypadlock/drawable/wal21");
                        editor.putString("image",uri_twenty.toString());
                        editor.commit();
                        break;
                    case 21: Uri uri_twone = Uri.parse("android.resource://com.example.mamoon.photokeypadlock/drawable/wal22");
                        editor.putString("image", uri_twone.toString());
                        editor.commit();
                        break;
                    // Last case, giving 23 pages in total (indices 0 to 22). An index beyond 22
                    // matches no case, so nothing is stored but the activity still finishes.
                    case 22: Uri uri = Uri.parse("android.resource://com.example.mamoon.photokeypadlock/drawable/wal23");
                        editor.putString("image",uri.toString());
                        editor.commit();
                        break;
                }

                //to close the gallery screen
                getActivity().finish();
            }
        });
        // Returns the inflated layout with its listeners attached; the pager and buttons keep
        // working only while this view is alive.
        return view;
    }
}
