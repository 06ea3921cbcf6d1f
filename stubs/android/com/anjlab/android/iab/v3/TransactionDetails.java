// Stand-in for the in-app billing library (billing is a service, not rebuilt).
package com.anjlab.android.iab.v3;

public class TransactionDetails {
}
