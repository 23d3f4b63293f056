/*
 * Wraps one of three text-input composables in a two-argument callable so it can be handed on as
 * composable content: kind 0 calls SettingsScreensKt.mottoField, kind 1 calls nameField, and any
 * other kind calls ChatComposables.EditableText, each with the same text, action, adjusted key and
 * extra.
 */
package app.chat;

import app.chat.ui.ChatComposables;

public final class ContentRenderer implements yd.n_2 {
    public final int kind;
    public final String text;
    public final yd.k_2 action;
    public final int key;
    public final int extra;

    public ContentRenderer(String str, yd.k_2 callback, int key, int extra, int kind) {
        this.kind = kind;
        this.text = str;
        this.action = callback;
        this.key = key;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        switch (kind) {
            case 0:
                e1.t_2 composer = (e1.t_2) composerArg;
                ((Integer) flagsArg).intValue();
                // Setting the lowest bit of key before e1.b_2.A means a key of 6 arrives as 7,
                // while an odd key such as 7 is passed unchanged.
                SettingsScreensKt.mottoField(this.text, this.action, composer, e1.b_2.A(this.key | 1), this.extra);
                return jd.b0_2.a;
            case 1:
                e1.t_2 composer2 = (e1.t_2) composerArg;
                ((Integer) flagsArg).intValue();
                SettingsScreensKt.nameField(this.text, this.action, composer2, e1.b_2.A(this.key | 1), this.extra);
                return jd.b0_2.a;
            default:
                e1.t_2 composer3 = (e1.t_2) composerArg;
                ((Integer) flagsArg).intValue();
                ChatComposables.EditableText(this.text, this.action, composer3, e1.b_2.A(this.key | 1), this.extra);
                return jd.b0_2.a;
        }
    }
}
