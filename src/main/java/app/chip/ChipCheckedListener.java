package app.chip;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;
import com.google.android.material.internal.b_2;
import com.google.android.material.internal.g_2;

/**
 * Forwards a chip's checked-state change first to its group hook, if one is set, then to its plain
 * listener, if one is set.
 */
public final class ChipCheckedListener implements CompoundButton.OnCheckedChangeListener {
  public final Chip chip;

  public ChipCheckedListener(Chip chip) {
    this.chip = chip;
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    Chip chip = this.chip;
    g_2.a_2<Chip> onCheckedChangeListener = chip.w;
    if (onCheckedChangeListener != null) {
      b_2 chipGroup = ((com.google.android.material.internal.a_2) (Object) onCheckedChangeListener).a;
      boolean success = isChecked ? chipGroup.a(chip) : chipGroup.e(chip, chipGroup.e);
      if (success) {
        chipGroup.d();
      }
    }
    // This listener runs whether or not the group step succeeded.
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener2 = chip.v;
    if (onCheckedChangeListener2 != null) {
      onCheckedChangeListener2.onCheckedChanged(buttonView, isChecked);
    }
  }
}
