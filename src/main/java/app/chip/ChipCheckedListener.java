/*
 * Relays a chip's checked-state change to two listeners: first the chip's internal group listener,
 * then its public listener, so the internal hook has acted before the public callback runs.
 */
package app.chip;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;
import com.google.android.material.internal.MaterialCheckable;

public final class ChipCheckedListener implements CompoundButton.OnCheckedChangeListener {
  public final Chip chip;

  public ChipCheckedListener(Chip chip) {
    this.chip = chip;
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    Chip chip = this.chip;
    MaterialCheckable.OnCheckedChangeListener<Chip> onCheckedChangeListener = chip.onCheckedChangeListenerInternal;
    if (onCheckedChangeListener != null) {
      // The group hook (CheckableGroup's listener) checks or unchecks the chip in its group and
      // reports a changed selection.
      onCheckedChangeListener.onCheckedChanged(chip, isChecked);
    }
    // The public listener receives the original buttonView, and a null listener is skipped.
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener2 = chip.onCheckedChangeListener;
    if (onCheckedChangeListener2 != null) {
      onCheckedChangeListener2.onCheckedChanged(buttonView, isChecked);
    }
  }
}
