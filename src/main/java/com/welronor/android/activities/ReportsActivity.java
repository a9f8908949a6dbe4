/*
 * Shows reports in a swipeable pager with heart rate, steps and medication pages. The heart-rate
 * page exists only when the settings report standard heart rate, and it shifts the other pages up
 * by one. Each page is a SectionFragment whose section number maps to a report in the same way in
 * getPageTitle, onCreateView and onViewCreated. Caregivers load every page through the support
 * load tasks. Other users read heart rate and medication from local DAOs into cursor adapters, and
 * read steps from Google Fit history on a background thread as daily buckets. The reload buttons
 * hide themselves, show the spinner and rerun the caregiver load task for their page.
 */
package com.welronor.android.activities;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResult;
import com.welronor.android.R;
import com.welronor.android.database.HeartRateDao;
import com.welronor.android.database.MedicationReportDao;
import com.welronor.android.sms.ContactHelper;
import com.welronor.android.sms.FitnessHelper;
import com.welronor.android.sms.HLog;
import com.welronor.android.support.LoadHeartRateReportTask;
import com.welronor.android.support.LoadMedicationReportTask;
import com.welronor.android.support.LoadSettingsTask;
import com.welronor.android.support.StepsLoadTask;
import com.welronor.api.steps.StepRecord;
import com.viewpagerindicator.TitlePageIndicator;
import com.google.common.collect.Lists;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ReportsActivity extends AppCompatActivity {

    private ViewPager pager;
    private SectionsPagerAdapter sectionsPagerAdapter;

    public ReportsActivity() {
    }

    /**
     * Starts at local midnight one week back. Called on a Wednesday at 15:00, it reads from the
     * previous Wednesday at 00:00 until now, giving daily buckets for seven full days plus today
     * so far.
     */
    public static List<Bucket> fetchPreviousWeekBuckets( GoogleApiClient client ) {
        Calendar startAt = Calendar.getInstance();
        startAt.set( Calendar.HOUR_OF_DAY, 0 );
        startAt.set( Calendar.MINUTE, 0 );
        startAt.set( Calendar.SECOND, 0 );
        startAt.set( Calendar.MILLISECOND, 0 );
        startAt.add( Calendar.WEEK_OF_YEAR, -1 );
        return fetchBuckets( client, startAt.getTimeInMillis() );
    }

    /**
     * Blocks on blockingConnect and on an await of up to 30 seconds, so it must run off the main
     * thread; SectionFragment calls it from doInBackground. On a connection or read failure it
     * logs the status and returns null, which the caller treats as a failed load.
     */
    public static List<Bucket> fetchBuckets( GoogleApiClient client, long startTimeMs ) {
        ConnectionResult status = client.blockingConnect();
        if ( status.isSuccess() ) {

            // Aggregates step-count deltas into one bucket per day across the window from
            // startTimeMs to now.
            DataReadRequest readRequest = new DataReadRequest.Builder()
                    .setTimeRange( startTimeMs, Calendar.getInstance().getTimeInMillis(), TimeUnit.MILLISECONDS )
                    .bucketByTime( 1, TimeUnit.DAYS )
                    .aggregate( DataType.TYPE_STEP_COUNT_DELTA, DataType.AGGREGATE_STEP_COUNT_DELTA )
                    .build();

            DataReadResult dataReadResult =
                    Fitness.HistoryApi.readData( client, readRequest ).await(30, TimeUnit.SECONDS );

            if ( dataReadResult.getStatus().isSuccess() ) {
                return dataReadResult.getBuckets();
            } else {
                HLog.logError( "status " + dataReadResult.getStatus() );
            }

        } else {
            HLog.logError( status.toString() );
        }
        return null;
    }

    /**
     * Medication status styling: taken is shown in black, while setSkippedStyle shows skipped in
     * red.
     */
    public static void setTakenStyle( Context context, TextView view ) {
        view.setText( context.getString( R.string.taken ) );
        view.setTextColor( Color.BLACK );
    }

    public static void setHeartRateText( View view, int value ) {
        TextView valueTextView = ( TextView ) view;
        // String.format uses the default locale to format the number.
        valueTextView.setText( String.format("%d BPM", value ) );
    }

    public static void setDateTimeText( View view, long value ) {
        Date date = new Date( value );
        DateFormat dateFormat = DateFormat.getDateInstance();
        DateFormat timeFormat = DateFormat.getTimeInstance( DateFormat.SHORT );

        // Combines the date in the default format with the short time in grey, separated by " | ".
        // Html.fromHtml turns the font tag into colored text.
        String dateText = dateFormat.format( date ) + " | <font color=\"grey\">" + timeFormat.format( date ) + "</font>";

        TextView dateTextView = ( TextView ) view;
        dateTextView.setText( Html.fromHtml( dateText ) );
    }

    public static void setSkippedStyle( Context context, TextView view ) {
        view.setText( context.getString( R.string.skipped ) );
        view.setTextColor( Color.RED );
    }

    /**
     * Shared by the reload handlers. It requires the button's parent to be a LinearLayout that
     * contains progress_bar, and it swaps the button for the spinner before the task starts.
     */
    private void onReload( View button ) {
        button.setVisibility( View.GONE );

        LinearLayout viewGroup = ( LinearLayout ) button.getParent();
        viewGroup.findViewById( R.id.progress_bar ).setVisibility( View.VISIBLE );
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_reports );

        // Create the adapter that will return a fragment for each of the report sections.
        sectionsPagerAdapter = new SectionsPagerAdapter( getFragmentManager() );

        // Set up the ViewPager with the sections adapter.
        pager = ( ViewPager ) findViewById( R.id.container );
        // Page count and titles come from SectionsPagerAdapter, and the TitlePageIndicator mirrors
        // them.
        pager.setAdapter( sectionsPagerAdapter );

        TitlePageIndicator titleIndicator = ( TitlePageIndicator ) findViewById( R.id.titles );
        titleIndicator.setViewPager(pager);

        FitnessHelper.setActionBarIcon( this, R.drawable.ic_reports );
    }

    /**
     * Each reload passes the button's parent as the page root to the matching load task.
     */
    public void onReloadHeartRate( View button ) {
        onReload( button );
        new LoadHeartRateReportTask( this, ( View ) button.getParent() ).execute();
    }

    public void onReloadMedication( View button ) {
        onReload( button );
        new LoadMedicationReportTask( this, ( View ) button.getParent() ).execute();
    }

    public void onReloadSteps( View button ) {
        onReload( button );
        new StepsLoadTask( this, ( View ) button.getParent() ).execute();
    }

    /**
     * A pager adapter that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter( FragmentManager fm ) {
            super( fm );
        }

        @Override
        public Fragment getItem( int position ) {
            // Called to instantiate the fragment for the given page.
            return SectionFragment.newInstance( position );
        }

        /**
         * Returns 3 pages with heart rate and 2 without. This must agree with getPageTitle and
         * SectionFragment.onViewCreated.
         */
        @Override
        public int getCount() {
            return LoadSettingsTask.settings.getHasStandardHeartRate() ? 3: 2;
        }

        @Override
        public CharSequence getPageTitle( int position ) {
            // With heart rate, pages are 0 heart rate, 1 steps and 2 medication. Without it, pages
            // are 0 steps and 1 medication. Any other position returns null.
            switch ( position ) {
                case 0:
                    return LoadSettingsTask.settings.getHasStandardHeartRate() ? getString( R.string.heart_rate ):
                            getString(R.string.steps);
                case 1:
                    return LoadSettingsTask.settings.getHasStandardHeartRate() ? getString( R.string.steps ):
                            getString( R.string.medication );
                case 2:
                    return getString(R.string.medication);
            }
            return null;
        }
    }

    /**
     * A fragment showing one report section.
     */
    public static class SectionFragment extends Fragment {

        /**
         * apiClient is set only on the steps page for non-caregivers. loadTask is non-null while a
         * steps fetch runs. The cursors belong to this fragment and are closed in onDestroy.
         */
        private GoogleApiClient apiClient;
        private HistoryAdapter adapter;
        private AsyncTask<Void, Void, List<Bucket>> loadTask;
        private ProgressBar progressBar;
        private ListView listView;
        private Cursor heartRateCursor;
        private Cursor medicationCursor;
        private View googleFitView;

        public SectionFragment() {
        }

        /**
         * The section number is stored in the arguments Bundle so it survives when the framework
         * recreates the fragment.
         */
        public static SectionFragment newInstance(int sectionNumber) {
            SectionFragment fragment = new SectionFragment();
            Bundle args = new Bundle();
            args.putInt("section_number", sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * Caregivers load through LoadHeartRateReportTask. Other users skip the spinner and bind a
         * cursor from queryRecords(20, true) on the local HeartRateDao.
         */
        private void loadHeartRate(final View rootView) {
            if ( ContactHelper.isCaregiver( getActivity() ) ) {
                new LoadHeartRateReportTask( getActivity(), rootView ).execute();
            } else {
                rootView.findViewById( R.id.progress_bar ).setVisibility( View.GONE );
                rootView.findViewById( R.id.steps_list_view ).setVisibility( View.VISIBLE );

                // Kept in a field so onDestroy can close it. The adapter registers a content
                // observer on it.
                heartRateCursor = new HeartRateDao( getActivity() ).queryRecords(20, true);

                SimpleCursorAdapter adapter = new SimpleCursorAdapter(getActivity(),
                        R.layout.medication_report_layout,
                        heartRateCursor,
                        HeartRateDao.columns,
                        new int[]{R.id.textView, R.id.textView2},
                        SimpleCursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
                adapter.setViewBinder( new SimpleCursorAdapter.ViewBinder() {
                    @Override
                    public boolean setViewValue(View view, Cursor cursor, int i) {
                        switch ( i ) {
                            case 0:
                                bindDateText( view, cursor, i );
                                return true;
                            case 1:
                                setHeartRateText( view, cursor.getInt( i ) );
                                return true;
                        }
                        return false;
                    }
                } );
                ( ( ListView ) rootView.findViewById( R.id.steps_list_view ) ).setAdapter( adapter );
            }
        }

        /**
         * Reads the column as a long timestamp in milliseconds and formats it through
         * setDateTimeText.
         */
        private void bindDateText( View view, Cursor cursor, int i ) {
            setDateTimeText( view, cursor.getLong( i ) );
        }

        /**
         * Same structure as loadHeartRate, but reads from MedicationReportDao and styles a status
         * column instead of BPM.
         */
        private void loadMedication(final View rootView) {
            if ( ContactHelper.isCaregiver( getActivity() ) ) {
                new LoadMedicationReportTask( getActivity(), rootView ).execute();
            } else {
                rootView.findViewById( R.id.progress_bar ).setVisibility( View.GONE );
                ListView stepsList = ( ListView ) rootView.findViewById( R.id.steps_list_view );
                stepsList.setVisibility( View.VISIBLE );

                medicationCursor = new MedicationReportDao( getActivity() ).queryRecords( 20, true );

                SimpleCursorAdapter adapter = new SimpleCursorAdapter(getActivity(),
                        R.layout.medication_report_layout,
                        medicationCursor,
                        MedicationReportDao.columns,
                        new int[]{R.id.textView, R.id.textView2},
                        SimpleCursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
                adapter.setViewBinder( new SimpleCursorAdapter.ViewBinder() {
                    @Override
                    public boolean setViewValue(View view, Cursor cursor, int i) {
                        switch ( i ) {
                            case 0:
                                bindDateText( view, cursor, i );
                                return true;
                            case 1:
                                // Status 0 shows as taken and 1 as skipped. Any other value falls
                                // out of both switches to return false, so the default binding
                                // shows it as is.
                                switch ( cursor.getInt( i ) ) {
                                    case 0:
                                        setTakenStyle( getActivity(), ( TextView ) view );
                                        return true;
                                    case 1:
                                        setSkippedStyle( getActivity(), ( TextView ) view );
                                        return true;
                                }
                        }
                        return false;
                    }
                } );
                stepsList.setAdapter( adapter );
            }
        }

        /**
         * The adapter is set before the branch, so the list is attached on both paths. Caregivers
         * fill it through StepsLoadTask with the page root.
         */
        private void loadSteps( final View rootView ) {
            listView = ( ListView ) rootView.findViewById( R.id.steps_list_view );
            adapter = new HistoryAdapter( getActivity() );
            listView.setAdapter(adapter);

            if ( ContactHelper.isCaregiver( getActivity() ) ) {
                new StepsLoadTask( getActivity(), rootView ).execute();
            } else {
                googleFitView = rootView.findViewById( R.id.google_fit );
                progressBar = ( ProgressBar ) rootView.findViewById( R.id.progress_bar );

                // Runs the blocking Fit read in doInBackground, using the apiClient built in
                // onCreateView for this page.
                loadTask = new AsyncTask<Void, Void, List<Bucket>>() {
                    @Override
                    protected List<Bucket> doInBackground( Void... params ) {
                        return fetchPreviousWeekBuckets( apiClient );
                    }

                    @Override
                    protected void onPostExecute( List<Bucket> buckets ) {
                        if ( buckets != null ) {
                            // Reversing the daily buckets puts the most recent day first.
                            for ( Bucket bucket : Lists.reverse( buckets ) ) {
                                List<DataSet> dataSets = bucket.getDataSets();
                                // Only the first data set and its first point are read for each
                                // bucket. Days with no points are skipped rather than listed as
                                // zero.
                                List<DataPoint> dataPoints = dataSets.get( 0 ).getDataPoints();
                                if (!dataPoints.isEmpty()) {
                                    DataPoint dataPoint = dataPoints.get( 0 );

                                    StepRecord record = new StepRecord();
                                    record.setStartTimeMs(dataPoint.getStartTime(TimeUnit.MILLISECONDS));
                                    // Takes the step count from the first field of the point's
                                    // data type, read as an int.
                                    int stepCount = dataPoint.getValue(dataPoint.getDataType().getFields().get(0)).asInt();
                                    record.setSteps( stepCount );
                                    adapter.add( record );
                                }
                            }

                            // When no day had data, the google_fit view is shown in place of an
                            // empty list.
                            if ( adapter.isEmpty() ) {
                                googleFitView.setVisibility( View.VISIBLE );
                                listView.setVisibility( View.GONE );
                            } else {
                                googleFitView.setVisibility( View.GONE );
                                listView.setVisibility( View.VISIBLE );
                            }
                        } else {
                            // A null result means the connection or the read failed in
                            // fetchBuckets.
                            rootView.findViewById( R.id.connection_failed ).setVisibility( View.VISIBLE );
                        }
                        // Replace the spinner with the result
                        progressBar.setVisibility( View.GONE );

                        // Cleared here so that onDestroy does not try to cancel a task that has
                        // already finished.
                        loadTask = null;
                    }
                }.execute();
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

            // The Fit client is built only for non-caregivers and only on the steps page: section
            // 1 with heart rate, section 0 without. This matches onViewCreated.
            if ( !ContactHelper.isCaregiver( getActivity() ) ) {
                int sectionNumber = getArguments().getInt("section_number");

                if ( ( LoadSettingsTask.settings.getHasStandardHeartRate() && sectionNumber == 1 ) ||
                        ( !LoadSettingsTask.settings.getHasStandardHeartRate() && sectionNumber == 0 ) ) {
                    apiClient = FitnessHelper.buildFitnessClient(getActivity());
                }
            }
            // All sections inflate the same layout, and onViewCreated fills it according to the
            // section number.
            return inflater.inflate( R.layout.fragment_step_report, container, false);
        }

        @Override
        public void onDestroy() {
            // cancel(true) may interrupt the blocking fetch, and a cancelled AsyncTask does not
            // run onPostExecute.
            if ( loadTask != null ) {
                loadTask.cancel( true );
            }
            if ( apiClient != null ) {
                apiClient.disconnect();
            }
            if ( medicationCursor != null ) {
                medicationCursor.close();
            }
            if ( heartRateCursor != null ) {
                heartRateCursor.close();
            }
            super.onDestroy();
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            Bundle args = getArguments();
            // Uses the same page mapping as getPageTitle. Unknown numbers get only the default
            // handling.
            switch ( args.getInt("section_number" ) ) {
                case 0:
                    if ( LoadSettingsTask.settings.getHasStandardHeartRate() ) {
                        loadHeartRate(view);
                    } else {
                        loadSteps(view);
                    }
                    break;
                case 1:
                    if ( LoadSettingsTask.settings.getHasStandardHeartRate() ) {
                        loadSteps(view);
                    } else {
                        loadMedication(view);
                    }
                    break;
                case 2:
                    loadMedication( view );
                    break;
                default:
                    super.onViewCreated(view, savedInstanceState);
                    break;
            }
        }
    }

    /**
     * Rows show the day's short weekday name and date through R.string.date_format. The step count
     * is formatted as an integer in the default locale.
     */
    public static class HistoryAdapter extends ArrayAdapter<StepRecord> {

        private Context context;

        public HistoryAdapter( Context context ) {
            super( context, R.layout.medication_report_layout );
            this.context = context;
        }

        @Override
        public View getView( int position, View convertView, ViewGroup parent) {
            View historyView = convertView;
            // Reuses a recycled row when one is given and inflates a new one only otherwise.
            if ( historyView == null ) {
                LayoutInflater inflater = LayoutInflater.from( context );
                historyView = inflater.inflate(R.layout.medication_report_layout, parent, false);
            }
            DateFormat dateFormat = SimpleDateFormat.getDateInstance();

            StepRecord record = getItem( position );
            Date date = new Date( record.getStartTimeMs() );
            TextView dateView = ( TextView ) historyView.findViewById( R.id.textView );
            // The "E" pattern gives the short weekday name in the default locale.
            dateView.setText( context.getString(
                    R.string.date_format,
                    new SimpleDateFormat( "E" ).format(date),
                    dateFormat.format( date ) ) );

            TextView stepsView = ( TextView ) historyView.findViewById( R.id.textView2 );
            stepsView.setText( NumberFormat.getIntegerInstance().format( record.getSteps() ) );
            return historyView;
        }
    }

}
