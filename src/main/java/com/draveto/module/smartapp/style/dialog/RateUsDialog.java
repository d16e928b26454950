/*
 * DialogFragment that builds a two-button AlertDialog in onCreateDialog, so the dialog is rebuilt
 * with the fragment after a configuration change.
 */
package com.draveto.module.smartapp.style.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.R;

/**
 * Asks for a rating: "rate" opens the app's page in the store, "later" closes the dialog.
 */
public class RateUsDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.pieces_rate_us_title)
                .setMessage(R.string.pieces_rate_us_message)
                .setPositiveButton(R.string.pieces_rate_us_rate, (dialog, which) -> {
                    // The store link is built from the running app's package name, so it points at
                    // this package's own listing.
                    Uri uri = Uri.parse("market://details?id=" + requireContext().getPackageName());
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                })
                .setNegativeButton(R.string.pieces_rate_us_later, (dialog, which) -> dismiss())
                .create();
    }
}
