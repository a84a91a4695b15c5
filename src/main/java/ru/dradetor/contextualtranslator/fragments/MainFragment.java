/*
 * Runs the main screen: a spinner of target languages, a checkbox that starts or stops
 * ClipboardObserver, and a progress bar. a wires the views, mirrors the start_service preference
 * into the checkbox and calls loadLanguages. loadLanguages reuses the list held by
 * LanguageListFragment or, when that is null or empty, fetches one through TranslationApi with
 * this fragment as Callback. A response with a body is saved to langs and shown in the spinner; a
 * failure hides the progress bar and offers a retry snackbar. The selected language and the
 * service state go to the default shared preferences, which this fragment listens to from c until
 * m.
 */
package ru.dradetor.contextualtranslator.fragments;

import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.v4.b.t;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.dradetor.contextualtranslator.ContextualTranslatorApp;
import ru.dradetor.contextualtranslator.R;
import ru.dradetor.contextualtranslator.a.LanguageAdapter;
import ru.dradetor.contextualtranslator.activities.MainActivity;
import ru.dradetor.contextualtranslator.b.Lang;
import ru.dradetor.contextualtranslator.b.LangTable;
import ru.dradetor.contextualtranslator.gsonmodel.Langs;
import ru.dradetor.contextualtranslator.services.ClipboardObserver;
import ru.dradetor.contextualtranslator.views.GlobalSizeTextView;
import ru.dradetor.contextualtranslator.widgets.WidgetReceiver;

public class MainFragment extends t implements SharedPreferences.OnSharedPreferenceChangeListener,
        View.OnClickListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener,
        Callback<Langs> {

    /**
     * Kept in a field because showNoInternetSnackbar anchors the snackbar on it long after a has
     * returned.
     */
    private View rootView;
    private LanguageAdapter languageAdapter;
    private Spinner languageSpinner;
    private TextView serviceOffLabel, serviceOnLabel, serviceOnHint;
    private CheckBox serviceCheckBox;
    private ProgressBar progressBar;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getPrefs().getBoolean("use_custom_text_size", false))
            GlobalSizeTextView.setGlobalSize(getPrefs().getInt("custom_text_size", 14));

        rootView = inflater.inflate(R.layout.fragment_main, container, false);

        languageSpinner = (Spinner) getRootView().findViewById(R.id.spinner);
        serviceCheckBox = (CheckBox) getRootView().findViewById(R.id.checkBox);
        serviceOffLabel = (TextView) getRootView().findViewById(R.id.textView4);
        serviceOnLabel = (TextView) getRootView().findViewById(R.id.textView5);
        serviceOnHint = (TextView) getRootView().findViewById(R.id.textView6);
        progressBar = (ProgressBar) getRootView().findViewById(R.id.progress);

        // The checkbox gets its size from GlobalSizeTextView.getGlobalSize, which may have just
        // been set from the preference above.
        serviceCheckBox.setTextSize(GlobalSizeTextView.getGlobalSize());

        // The adapter starts empty; loadLanguages fills it later through setLanguages.
        languageAdapter = new LanguageAdapter(new ArrayList<String[]>(), b());
        languageSpinner.setAdapter(languageAdapter);

        languageSpinner.setOnItemSelectedListener(this);

        // The checkbox is set before its listener is attached below, so this setChecked neither
        // starts nor stops the service nor rewrites the preference. A checked box passes false,
        // meaning the service-on views are shown.
        if (getPrefs().getBoolean("start_service", false)) {
            serviceCheckBox.setChecked(true);
            updateServiceViews(false);
        } else {
            serviceCheckBox.setChecked(false);
            updateServiceViews(true);
        }

        serviceCheckBox.setOnCheckedChangeListener(this);

        loadLanguages();

        return rootView;
    }

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
        // Registered in c and removed in m, so preference changes reach this fragment only between
        // those two calls.
        getPrefs().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void m() {
        getPrefs().unregisterOnSharedPreferenceChangeListener(this);
        super.m();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Either size key applies the custom size, or 14 when the custom size is switched off, and
        // then calls recreate on b().
        if (key.equals("custom_text_size") || key.equals("use_custom_text_size")) {
            if (sharedPreferences.getBoolean("use_custom_text_size", false))
                GlobalSizeTextView.setGlobalSize(sharedPreferences.getInt("custom_text_size", 14));
            else {
                GlobalSizeTextView.setGlobalSize(14f);
            }
            b().recreate();
        }
        if (key.equals("start_service")) {
            // setChecked calls onCheckedChanged only when the state actually changes, so a value
            // that already matches the checkbox does nothing. When it does change, the service is
            // started or stopped just as it is by a tap.
            getServiceCheckBox().setChecked(sharedPreferences.getBoolean("start_service", false));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The only click source is the retry action that showNoInternetSnackbar sets with this
            // fragment as listener; any other id is ignored.
            case R.id.snackbar_action:
                loadLanguages();
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String[] languageItem = (String[]) getLanguageAdapter().getItem(position);
        // An item whose first element is "emptyList" is not stored, so the lang preference keeps
        // its previous value.
        if (!languageItem[0].equals("emptyList"))
            getPrefs().edit().putString("lang", languageItem[0]).apply();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both branches use the same explicit intent for ClipboardObserver. Stopping also cancels
        // every notification this app has shown.
        Intent intent = new Intent(b(), ClipboardObserver.class);
        if (isChecked) {
            b().startService(intent);
            showToast(a(R.string.service_started));
            updateServiceViews(false);
        } else {
            b().stopService(intent);
            showToast(a(R.string.service_stopped));
            updateServiceViews(true);
            NotificationManager notificationManager = (NotificationManager) b().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
        }
        // This write calls onSharedPreferenceChanged for start_service, whose setChecked finds the
        // checkbox already matching and does nothing, so the two callbacks do not loop.
        getPrefs().edit().putBoolean("start_service", isChecked).apply();
        sendWidgetUpdate();
    }

    @Override
    public void onResponse(Call<Langs> call, Response<Langs> response) {
        // Only when e() returns true; otherwise the response is ignored and the progress bar stays
        // as it is.
        if (e()) {
            // Error statuses, such as a rejected key, carry no body and are handled as failures.
            if (response.body() == null) {
                // onFailure does not read its Throwable, so passing null is enough to get the
                // progress bar hidden and the retry snackbar shown.
                onFailure(call, null);
                return;
            }
            // The body is read as Lang objects for the database and as String[] rows for the
            // spinner and for LanguageListFragment.
            saveLanguages(response.body().getLangsAsList());
            List<String[]> uiLanguageList = response.body().getLangs();
            getLanguageAdapter().setLanguages(uiLanguageList);
            // Runs after setLanguages, so the saved language is looked up once the adapter holds
            // the new list.
            restoreSelectedLanguage();
            // Storing the list here lets a later loadLanguages reuse it without a request, unless
            // the list is empty.
            getMainActivity().getLanguageListFragment().setLanguages(uiLanguageList);
            getProgressBar().setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(Call<Langs> call, Throwable t) {
        getProgressBar().setVisibility(View.GONE);
        showNoInternetSnackbar();
    }

    private void loadLanguages() {
        List<String[]> languages = getMainActivity().getLanguageListFragment().getLanguages();
        // A null list and an empty list both lead to a network request; only a non-empty list is
        // reused.
        if (languages == null) {
            requestLanguages();
        } else if (languages.size() == 0) {
            requestLanguages();
        } else {
            getLanguageAdapter().setLanguages(languages);
            restoreSelectedLanguage();
        }
    }

    private void requestLanguages() {
        getProgressBar().setVisibility(View.VISIBLE);
        // The ui_lang string resource is the second argument. The call is enqueued with this
        // fragment as Callback, so the result arrives in onResponse or onFailure.
        getMainActivity().getLanguageListFragment().getTranslationApi().getLangs("YOUR_TRANSLATE_API_KEY",
                a(R.string.ui_lang)).enqueue(this);
    }

    private void saveLanguages(List<Lang> langs) {
        // The langs table is cleared first, so the list written next replaces the rows from an
        // earlier response instead of adding to them.
        ContextualTranslatorApp.getDatabase().c().a(LangTable.clearLangs)
                .a()
                .a();

        ContextualTranslatorApp.getDatabase().b().a(langs)
                .a()
                .a();
    }

    private void restoreSelectedLanguage() {
        // Looks up the stored lang value, or ui_lang when none is stored. A result of -1 means the
        // adapter lacks it, and the spinner keeps its current selection.
        int position = getLanguageAdapter().getLangPosition(getPrefs().getString("lang", a(R.string.ui_lang)));
        if (position != -1) {
            getLanguageSpinner().setSelection(position);
        }
    }

    private void sendWidgetUpdate() {
        // Broadcasts ACTION_APPWIDGET_UPDATE straight to WidgetReceiver with every widget id that
        // AppWidgetManager reports for it. With no widgets placed, the ids array is empty.
        ComponentName componentName = new ComponentName(b(), WidgetReceiver.class);
        int ids[] = AppWidgetManager.getInstance(b()).getAppWidgetIds(componentName);
        Intent intent = new Intent(b(), WidgetReceiver.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        b().sendBroadcast(intent);
    }

    private void showToast(String string) {
        Toast.makeText(b(), string, Toast.LENGTH_SHORT).show();
    }

    private void showNoInternetSnackbar() {
        // LENGTH_INDEFINITE keeps the snackbar until it is dismissed; its retry action calls
        // onClick, which runs loadLanguages again.
        Snackbar
                .make(getRootView(), R.string.no_internet, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.retry, this)
                .show();
    }

    /**
     * true shows serviceOffLabel and hides the other two; false does the opposite.
     */
    private void updateServiceViews(boolean serviceOff) {
        if (serviceOff) {
            getServiceOffLabel().setVisibility(View.VISIBLE);
            getServiceOnHint().setVisibility(View.GONE);
            getServiceOnLabel().setVisibility(View.GONE);
        } else {
            getServiceOffLabel().setVisibility(View.GONE);
            getServiceOnHint().setVisibility(View.VISIBLE);
            getServiceOnLabel().setVisibility(View.VISIBLE);
        }
    }

    private View getRootView() {
        return rootView;
    }

    private SharedPreferences getPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(b());
    }

    private Spinner getLanguageSpinner() {
        return languageSpinner;
    }

    private LanguageAdapter getLanguageAdapter() {
        return languageAdapter;
    }

    private MainActivity getMainActivity() {
        // Throws ClassCastException unless b() returns a MainActivity; loadLanguages,
        // requestLanguages and onResponse all depend on this cast.
        return (MainActivity) b();
    }

    private CheckBox getServiceCheckBox() {
        return serviceCheckBox;
    }

    private TextView getServiceOffLabel() {
        return serviceOffLabel;
    }

    private TextView getServiceOnLabel() {
        return serviceOnLabel;
    }

    private ProgressBar getProgressBar() {
        return progressBar;
    }

    private TextView getServiceOnHint() {
        return serviceOnHint;
    }
}
