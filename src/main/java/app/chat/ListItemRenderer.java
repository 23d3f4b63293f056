/*
 * Renders one row of a lazy list for a given index. It builds change flags from the item scope and
 * index; when composer.N returns true it reads items.get(index) and the checked state, reuses or
 * rebuilds toggle, select and edit callbacks through composer.K and composer.g0, and passes them
 * with the item to a row composable. Variant 1, from the first constructor, renders
 * ChatComposables.chatListItem. Variant 0, from the second, renders SettingsScreensKt.listItem and
 * also lets itemState changes rebuild select and edit.
 */
package app.chat;

import app.chat.ui.ChatComposables;
import app.model.ItemType;
import app.viewmodel.ChatViewModel;

import e1.MutableState;
import e1.n_2;
import e1.t_2;
import e1.x0;

import java.util.List;

import jd.Unit;

import app.schedule.q_2;

import yd.Function0;
import yd.Function4;
import yd.k_2;

// Item content for a lazy list; variant picks the item scope type and the row composable.
public final class ListItemRenderer implements Function4 {
   public final int variant;
   public final List items;
   public final ChatViewModel scrollState;
   public final MutableState checked;
   public final q_2 itemState;

   public ListItemRenderer(List items, ChatViewModel scrollState, MutableState checked, q_2 itemState) {
      this.variant = 1;
      this.items = items;
      this.scrollState = scrollState;
      this.checked = checked;
      this.itemState = itemState;
   }

   @Override
   public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
      switch(this.variant) {
      case 0: {
         e0.j_2 itemScope = (e0.j_2)p1;
         int index = ((Number)p2).intValue();
         t_2 composer = (t_2)p3;
         int changed = ((Number)p4).intValue();
         int dirty;
         // When the low flag pair (mask 6) of changed is empty, dirty gets 4 if
         // composer.f(itemScope) is true, else 2; for example, changed 0 and true gives 4.
         if ((changed & 6) == 0) {
            dirty = (composer.f(itemScope) ? 4 : 2) | changed;
         } else {
            dirty = changed;
         }
         // Likewise the index pair (mask 0x30) gets 32 or 16 from composer.d(index); continuing
         // the example, true makes dirty 36.
         if ((changed & 0x30) == 0) {
            dirty |= composer.d(index) ? 32 : 16;
         }
         boolean forced = true;
         // The second argument is false only when dirty masked by 0x93 equals 146: changed 146
         // keeps dirty at 146 and gives false, while dirty 36 masks to 0 and gives true.
         if (composer.N(dirty & 1, (dirty & 0x93) != 146)) {
            // index must lie within items, or get throws.
            ItemType item = (ItemType)this.items.get(index);
            composer.W(-1438009472);
            MutableState checked = this.checked;
            boolean isChecked = (Boolean)checked.getValue();
            // The toggle is built once: only the n_2.a sentinel from composer.K leads to a new
            // ToggleAction, which is handed to composer.g0.
            Object toggle = composer.K();
            x0 empty = n_2.a;
            if (toggle == empty) {
               toggle = new ToggleAction(checked, 0);
               composer.g0(toggle);
            }
            Function0 onToggle = (Function0)toggle;
            ChatViewModel scrollState = this.scrollState;
            boolean scrollStateChanged = composer.h(scrollState);
            q_2 itemState = this.itemState;
            boolean stateChanged = scrollStateChanged | composer.f(itemState);
            // Computed as (dirty & 0x70) ^ 0x30. For dirty 36 it is 16 and dirty & 0x30 is 32, so
            // selectChanged is true; for dirty 18 it is 32 and dirty & 0x30 is 16, which leaves
            // only the state checks.
            int indexBits = dirty & 0x70 ^ 0x30;
            boolean selectChanged = stateChanged | (indexBits > 32 && composer.d(index) || (dirty & 0x30) == 32);
            // The select slot is read second, after the toggle and before the edit, on every pass;
            // the other branch keeps the same order.
            Object select = composer.K();
            if (selectChanged || select == empty) {
               select = new ItemSelectAction(scrollState, itemState, index, 0);
               composer.g0(select);
            }
            Function0 onSelect = (Function0)select;
            // Uses the same index test as select, plus composer.f(itemState); forced is the true
            // value taken when the index test passes.
            boolean editChanged = composer.f(itemState) | ((indexBits <= 32 || !composer.d(index)) && (dirty & 0x30) != 32 ? false : forced);
            Object edit = composer.K();
            if (editChanged || edit == empty) {
               edit = new ItemEditAction(itemState, index, 0);
               composer.g0(edit);
            }
            SettingsScreensKt.listItem(item, isChecked, onToggle, onSelect, (k_2)edit, composer, 384);
            composer.p(false);
         } else {
            // Reached when composer.N returns false: listItem is not called, and no callbacks are
            // read or built.
            composer.Q();
         }
         return Unit.INSTANCE;
      }
      default: {
         androidx.compose.foundation.lazy.a_2 itemScope = (androidx.compose.foundation.lazy.a_2)p1;
         int index = ((Number)p2).intValue();
         t_2 composer = (t_2)p3;
         int changed = ((Number)p4).intValue();
         int dirty;
         if ((changed & 6) == 0) {
            dirty = (composer.f(itemScope) ? 4 : 2) | changed;
         } else {
            dirty = changed;
         }
         if ((changed & 0x30) == 0) {
            dirty |= composer.d(index) ? 32 : 16;
         }
         int forced = 1;
         if (composer.N(dirty & 1, (dirty & 0x93) != 146)) {
            ItemType item = (ItemType)this.items.get(index);
            composer.W(1563436793);
            MutableState checked = this.checked;
            boolean isChecked = (Boolean)checked.getValue();
            Object toggle = composer.K();
            x0 empty = n_2.a;
            if (toggle == empty) {
               toggle = new ToggleAction(checked, 1);
               composer.g0(toggle);
            }
            Function0 onToggle = (Function0)toggle;
            ChatViewModel scrollState = this.scrollState;
            boolean scrollStateChanged = composer.h(scrollState);
            int indexBits = dirty & 0x70 ^ 0x30;
            // Unlike variant 0, itemState changes take no part here, so only the scroll state and
            // the index test rebuild select.
            boolean selectChanged = scrollStateChanged | (indexBits > 32 && composer.d(index) || (dirty & 0x30) == 32);
            Object select = composer.K();
            q_2 itemState = this.itemState;
            if (selectChanged || select == empty) {
               select = new ItemSelectAction(scrollState, itemState, index, 2);
               composer.g0(select);
            }
            Function0 onSelect = (Function0)select;
            // int form of the variant 0 test without the itemState check: 1 when the index test
            // passes, else 0.
            int editChanged = (indexBits <= 32 || !composer.d(index)) && (dirty & 0x30) != 32 ? 0 : forced;
            Object edit = composer.K();
            if (editChanged != 0 || edit == empty) {
               edit = new ItemEditAction(itemState, index, 1);
               composer.g0(edit);
            }
            ChatComposables.chatListItem(item, isChecked, onToggle, onSelect, (k_2)edit, composer, 384);
            composer.p(false);
         } else {
            composer.Q();
         }
         return Unit.INSTANCE;
      }
      }
   }

   public ListItemRenderer(List items, ChatViewModel scrollState, q_2 itemState, MutableState checked) {
      this.variant = 0;
      this.items = items;
      this.scrollState = scrollState;
      this.itemState = itemState;
      this.checked = checked;
   }
}
