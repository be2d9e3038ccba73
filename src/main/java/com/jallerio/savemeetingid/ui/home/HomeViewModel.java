/*
 * Empty ViewModel for the home screen, holding no state or logic.
 */
package com.jallerio.savemeetingid.ui.home;

import androidx.lifecycle.ViewModel;

public class HomeViewModel extends ViewModel {
}
