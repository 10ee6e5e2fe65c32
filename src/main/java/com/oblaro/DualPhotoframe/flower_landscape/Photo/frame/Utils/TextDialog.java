/*
 * Shows a dialog for entering a text label, picking its font from a spinner and showing its color
 * in a swatch, then reports the result to a DualEditorActivity.AddText listener. Both constructors
 * inflate the same layout and route the done, cancel and swatch clicks to onClick. The first
 * constructor also restores a passed color, font and earlier text. The second starts from the
 * given text and a fixed color, and caps the input at two lines. fontNames ties together the
 * spinner positions, the row rendering in SpinnerAdapter and the typeface choice, and fontName
 * holds the current choice, which done passes to addTextView while a swatch tap passes it to
 * showColorPicker.
 */
package com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.Utils;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.R;
import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.activity.DualEditorActivity;

public class TextDialog extends Dialog  implements View.OnClickListener {
    public Button cancelButton;
    public Button doneButton;
    /**
     * Color handed to addTextView on done; it is assigned only from the constructor argument or
     * from the fixed value in the second constructor, and nothing else in this class changes it.
     */
    int textColor;
    EditText textInput;

    Spinner fontSpinner ;

    /**
     * Receives the result: addTextView on done and showColorPicker on a swatch tap, so it must be
     * non-null before either button is tapped.
     */
    DualEditorActivity.AddText listener;
    /**
     * Earlier text given to the first constructor and returned unchanged as addTextView's last
     * argument; it stays null when the second constructor is used.
     */
    String pendingText;
    TextView colorView;
    /**
     * Targets API 16 because setBackground below needs it. The field initializers for fontNames
     * and fontName run before this body even though they are declared further down. So the array
     * is ready for the adapter, and the font argument replaces the "NexaLight" default.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public TextDialog(Context context, DualEditorActivity.AddText listener, int color, String pendingText, String font) {
        super(context, R.style.Theme_custom_Dialog);
        this.listener = listener;
        // requestWindowFeature has to be called before setContentView, or the framework throws, so
        // this order must be kept.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.love_text_dialog);
        textColor = color;
        fontName = font;
        this.pendingText = pendingText;
        this.textInput = (EditText) findViewById(R.id.edt_text);
        doneButton = (Button) findViewById(R.id.btn_done);
        doneButton.setOnClickListener(this);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);
        fontSpinner = (Spinner) findViewById(R.id.spn_font);
        // Spinner positions equal fontNames indexes, which the listener below and selectFont both
        // rely on when they map a position to a typeface.
        fontSpinner.setAdapter(new SpinnerAdapter(context, R.layout.menu_item,
                fontNames, "Sample Text"));
        fontSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long arg3) {

                // Choosing the prompt at position 0 keeps the previous fontName, so the typeface
                // already applied stays. For example, after "Heather" then "Select font", fontName
                // is still "Heather" and the fifth branch applies it again.
                if(!fontNames[position].equalsIgnoreCase("Select font")){
                    fontName = fontNames[position];
                }
                // fontNames[1..15] map in order to the Utils typefaces of the same names, from
                // Utils.circleOfLove to Utils.wordSoftLove. Reordering or inserting names in
                // fontNames changes which typeface each label gets, here, in selectFont and in
                // SpinnerAdapter. The names differ from each other ignoring case, so at most one
                // branch matches.
                if(fontName.equalsIgnoreCase(fontNames[1])) {
                    textInput.setTypeface(Utils.circleOfLove(getContext()));
                }if(fontName.equalsIgnoreCase(fontNames[2])) {
                    textInput.setTypeface(Utils.evelynsHeart(getContext()));
                }  if(fontName.equalsIgnoreCase(fontNames[3])) {
                    textInput.setTypeface(Utils.filxgirl(getContext()));
                } if(fontName.equalsIgnoreCase(fontNames[4])) {
                    textInput.setTypeface(Utils.heartsNormal(getContext()));
                } if(fontName.equalsIgnoreCase(fontNames[5])) {
                    textInput.setTypeface(Utils.heather(getContext()));
                } if(fontName.equalsIgnoreCase(fontNames[6])) {
                    textInput.setTypeface(Utils.jeanSunHoBold(getContext()));
                } if(fontName.equalsIgnoreCase(fontNames[7])) {
                    textInput.setTypeface(Utils.kissMeQuick(getContext()));
                } if(fontName.equalsIgnoreCase(fontNames[8])) {
                    textInput.setTypeface(Utils.loveLetters(getContext()));
                } if(fontName.equalsIgnoreCase(fontNames[9])) {
                    textInput.setTypeface(Utils.piny(getContext()));
                } if(fontName.equalsIgnoreCase(fontNames[10])) {
                    textInput.setTypeface(Utils.queenLeela(getContext()));
                } if(fontName.equalsIgnoreCase(fontNames[11])) {
                    textInput.setTypeface(Utils.romentic(getContext()));
                } if(fontName.equalsIgnoreCase(fontNames[12])) {
                    textInput.setTypeface(Utils.times(getContext()));
                } if(fontName.equalsIgnoreCase(fontNames[13])) {
                    textInput.setTypeface(Utils.valentine(getContext()));
                } if(fontName.equalsIgnoreCase(fontNames[14])) {
                    textInput.setTypeface(Utils.vanessasValentine(getContext()));
                } if(fontName.equalsIgnoreCase(fontNames[15])) {
                    textInput.setTypeface(Utils.wordSoftLove(getContext()));
                }
            }
        });
        colorView = (TextView) findViewById(R.id.tv_color);
        colorView.setOnClickListener(this);
        // Only a ShapeDrawable or GradientDrawable background is tinted to the color; any other
        // drawable type is set back unchanged.
        Drawable mDrawable = colorView.getBackground();
        if (mDrawable instanceof ShapeDrawable) {
            ((ShapeDrawable)mDrawable).getPaint().setColor(color);
        }
        else if (mDrawable instanceof GradientDrawable) {
            ((GradientDrawable)mDrawable).setColor(color);
        }
        colorView.setBackground(mDrawable);
        this.textInput.setText(pendingText);
        this.textInput.setTextColor(color);
        // Runs after the adapter and listener are attached, moving the spinner to the saved font
        // and applying its typeface at once. A name matching no entry, such as the "NexaLight"
        // default, leaves the spinner on the prompt and the field's default typeface.
        selectFont(fontName);

    }

    /**
     * Position in this array is the spinner position and the key into the mapping to the Utils
     * typeface of the same name. Entry 0 is a prompt, not a font.
     */
    String[] fontNames = { "Select font", "Circle Of Love",
            "Evelyns Heart", "Filxgirl", "Hearts Normal", "Heather",
            "Jean Sun Ho Bold", "Kiss Me Quick", "Love Letters", "Piny",
            "Queen Leela", "Romentic", "Times", "Valentine",
            "Vanessas Valentine", "Word Soft Love" };
    /**
     * Current font label. It starts as a name outside fontNames, so no typeface branch matches
     * until a listed font is passed in or picked. A null value would throw at the first
     * equalsIgnoreCase call.
     */
    String fontName = "NexaLight";

    /**
     * Compares the name, ignoring case, with entries 1 to 15, and on a match both selects that
     * spinner position and sets the field's typeface. For example, "times" selects position 12 and
     * applies Utils.times, while a name with no match changes nothing.
     */
    private void selectFont(String fontName) {
        if(fontName.equalsIgnoreCase(fontNames[1])) {
            fontSpinner.setSelection(1);
            textInput.setTypeface(Utils.circleOfLove(getContext()));
        }if(fontName.equalsIgnoreCase(fontNames[2])) {
            fontSpinner.setSelection(2);
            textInput.setTypeface(Utils.evelynsHeart(getContext()));
        }  if(fontName.equalsIgnoreCase(fontNames[3])) {
            fontSpinner.setSelection(3);
            textInput.setTypeface(Utils.filxgirl(getContext()));
        } if(fontName.equalsIgnoreCase(fontNames[4])) {
            fontSpinner.setSelection(4);
            textInput.setTypeface(Utils.heartsNormal(getContext()));
        } if(fontName.equalsIgnoreCase(fontNames[5])) {
            fontSpinner.setSelection(5);
            textInput.setTypeface(Utils.heather(getContext()));
        } if(fontName.equalsIgnoreCase(fontNames[6])) {
            fontSpinner.setSelection(6);
            textInput.setTypeface(Utils.jeanSunHoBold(getContext()));
        } if(fontName.equalsIgnoreCase(fontNames[7])) {
            fontSpinner.setSelection(7);
            textInput.setTypeface(Utils.kissMeQuick(getContext()));
        } if(fontName.equalsIgnoreCase(fontNames[8])) {
            fontSpinner.setSelection(8);
            textInput.setTypeface(Utils.loveLetters(getContext()));
        } if(fontName.equalsIgnoreCase(fontNames[9])) {
            fontSpinner.setSelection(9);
            textInput.setTypeface(Utils.piny(getContext()));
        } if(fontName.equalsIgnoreCase(fontNames[10])) {
            fontSpinner.setSelection(10);
            textInput.setTypeface(Utils.queenLeela(getContext()));
        } if(fontName.equalsIgnoreCase(fontNames[11])) {
            fontSpinner.setSelection(11);
            textInput.setTypeface(Utils.romentic(getContext()));
        } if(fontName.equalsIgnoreCase(fontNames[12])) {
            fontSpinner.setSelection(12);
            textInput.setTypeface(Utils.times(getContext()));
        } if(fontName.equalsIgnoreCase(fontNames[13])) {
            fontSpinner.setSelection(13);
            textInput.setTypeface(Utils.valentine(getContext()));
        } if(fontName.equalsIgnoreCase(fontNames[14])) {
            fontSpinner.setSelection(14);
            textInput.setTypeface(Utils.vanessasValentine(getContext()));
        } if(fontName.equalsIgnoreCase(fontNames[15])) {
            fontSpinner.setSelection(15);
            textInput.setTypeface(Utils.wordSoftLove(getContext()));
        }
    }

    /**
     * Variant for new text: it takes no color or font, leaves pendingText null and fontName at its
     * default, and adds a watcher that limits input to two lines. It does not call selectFont, so
     * the spinner starts on the prompt at position 0.
     */
    public TextDialog(Context context, String text, DualEditorActivity.AddText listener) {
        super(context, R.style.Theme_custom_Dialog);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.love_text_dialog);
        this.doneButton = (Button) findViewById(R.id.btn_done);
        this.doneButton.setOnClickListener(this);
        this.cancelButton = (Button) findViewById(R.id.btn_cancel);
        this.cancelButton.setOnClickListener(this);
        this.fontSpinner = (Spinner) findViewById(R.id.spn_font);
        this.textInput = (EditText) findViewById(R.id.edt_text);
        this.textInput.addTextChangedListener( new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Keeps the text to at most two lines by dropping the last typed character
            @Override
            public void afterTextChanged(Editable s) {
                // getLayout() is null before the first layout pass, so the two-line limit is not
                // enforced until then. The delete removes the character before the cursor (the end
                // of the buffer when there is no cursor), and that edit calls this watcher again.
                if (textInput.getLayout() != null && textInput.getLayout().getLineCount() > 2) {
                    // Example: with the cursor at 0 in "abc", end becomes 3 and delete(2, 3)
                    // removes "c"; with the cursor at 5, the fifth character is removed.
                    int end = textInput.getSelectionEnd() > 0 ? textInput.getSelectionEnd() : textInput.getText().length();
                    textInput.getText().delete(end - 1, end);
                }
            }
        });
        // Same adapter as the first constructor, so positions again line up with fontNames for the
        // listener below.
        this.fontSpinner.setAdapter(new SpinnerAdapter(context, R.layout.menu_item, fontNames, "Sample Text"));
        this.fontSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                // Same position-to-typeface mapping as the first constructor's listener, and the
                // prompt again keeps the previous fontName.
                if (!TextDialog.this.fontNames[i].equalsIgnoreCase("Select font")) {
                    TextDialog.this.fontName = TextDialog.this.fontNames[i];
                }
                if (TextDialog.this.fontName.equalsIgnoreCase(TextDialog.this.fontNames[1])) {
                    TextDialog.this.textInput.setTypeface(Utils.circleOfLove(TextDialog.this.getContext()));
                }
                if (TextDialog.this.fontName.equalsIgnoreCase(TextDialog.this.fontNames[2])) {
                    TextDialog.this.textInput.setTypeface(Utils.evelynsHeart(TextDialog.this.getContext()));
                }
                if (TextDialog.this.fontName.equalsIgnoreCase(TextDialog.this.fontNames[3])) {
                    TextDialog.this.textInput.setTypeface(Utils.filxgirl(TextDialog.this.getContext()));
                }
                if (TextDialog.this.fontName.equalsIgnoreCase(TextDialog.this.fontNames[4])) {
                    TextDialog.this.textInput.setTypeface(Utils.heartsNormal(TextDialog.this.getContext()));
                }
                if (TextDialog.this.fontName.equalsIgnoreCase(TextDialog.this.fontNames[5])) {
                    TextDialog.this.textInput.setTypeface(Utils.heather(TextDialog.this.getContext()));
                }
                if (TextDialog.this.fontName.equalsIgnoreCase(TextDialog.this.fontNames[6])) {
                    TextDialog.this.textInput.setTypeface(Utils.jeanSunHoBold(TextDialog.this.getContext()));
                }
                if (TextDialog.this.fontName.equalsIgnoreCase(TextDialog.this.fontNames[7])) {
                    TextDialog.this.textInput.setTypeface(Utils.kissMeQuick(TextDialog.this.getContext()));
                }
                if (TextDialog.this.fontName.equalsIgnoreCase(TextDialog.this.fontNames[8])) {
                    TextDialog.this.textInput.setTypeface(Utils.loveLetters(TextDialog.this.getContext()));
                }
                if (TextDialog.this.fontName.equalsIgnoreCase(TextDialog.this.fontNames[9])) {
                    TextDialog.this.textInput.setTypeface(Utils.piny(TextDialog.this.getContext()));
                }
                if (TextDialog.this.fontName.equalsIgnoreCase(TextDialog.this.fontNames[10])) {
                    TextDialog.this.textInput.setTypeface(Utils.queenLeela(TextDialog.this.getContext()));
                }
                if (TextDialog.this.fontName.equalsIgnoreCase(TextDialog.this.fontNames[11])) {
                    TextDialog.this.textInput.setTypeface(Utils.romentic(TextDialog.this.getContext()));
                }
                if (TextDialog.this.fontName.equalsIgnoreCase(TextDialog.this.fontNames[12])) {
                    TextDialog.this.textInput.setTypeface(Utils.times(TextDialog.this.getContext()));
                }
                if (TextDialog.this.fontName.equalsIgnoreCase(TextDialog.this.fontNames[13])) {
                    TextDialog.this.textInput.setTypeface(Utils.valentine(TextDialog.this.getContext()));
                }
                if (TextDialog.this.fontName.equalsIgnoreCase(TextDialog.this.fontNames[14])) {
                    TextDialog.this.textInput.setTypeface(Utils.vanessasValentine(TextDialog.this.getContext()));
                }
                if (TextDialog.this.fontName.equalsIgnoreCase(TextDialog.this.fontNames[15])) {
                    TextDialog.this.textInput.setTypeface(Utils.wordSoftLove(TextDialog.this.getContext()));
                }
            }
        });
        this.colorView = (TextView) findViewById(R.id.tv_color);
        this.colorView.setOnClickListener(this);
        // Fixed value shown on the swatch and passed on by done; setTextColor is not called here,
        // so the field keeps the layout's text color.
        this.textColor = 0xFF4488CC;
        Drawable background = this.colorView.getBackground();
        if (background instanceof ShapeDrawable) {
            ((ShapeDrawable) background).getPaint().setColor(this.textColor);
        } else if (background instanceof GradientDrawable) {
            ((GradientDrawable) background).setColor(this.textColor);
        }
        // setText runs after the watcher is attached, so it fires afterTextChanged once; the
        // two-line check there applies only if the field already has a layout.
        this.textInput.setText(text);

    }

    /**
     * Returns false for empty or whitespace-only text, e.g. "   " trims to length 0, and done then
     * shows an error instead of closing.
     */
    private boolean hasText() {
        if (this.textInput.getText().toString() == null || this.textInput.getText().toString().trim().length() <= 0) {
            return false;
        }
        return true;
    }

    /**
     * Draws each dropdown row and the closed spinner as the label set in its own typeface, so the
     * list previews the fonts. Rows are matched to typefaces by comparing names with the outer
     * fontNames, not by position.
     */
    public class SpinnerAdapter extends ArrayAdapter<String> {
        String[] items;

        public SpinnerAdapter(Context context, int textViewResourceId, String[] objects, String initialSelection) {
            super(context, textViewResourceId, objects);
            this.items = objects;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return createView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return createView(position, convertView, parent);
        }

        public View createView(int position, View convertView, ViewGroup parent) {
            // convertView is not reused: every call inflates a new row, and passing parent with
            // false gives it layout params without attaching it.
            View layout = TextDialog.this.getLayoutInflater().inflate(R.layout.menu_item, parent, false);
            TextView txtView = (TextView) layout.findViewById(R.id.text_spn);
            txtView.setText(this.items[position]);
            // Entry 0, "Select font", matches no branch and keeps the layout's typeface.
            if (this.items[position].equalsIgnoreCase(TextDialog.this.fontNames[1])) {
                txtView.setTypeface(Utils.circleOfLove(getContext()));
            }
            if (this.items[position].equalsIgnoreCase(TextDialog.this.fontNames[2])) {
                txtView.setTypeface(Utils.evelynsHeart(getContext()));
            }
            if (this.items[position].equalsIgnoreCase(TextDialog.this.fontNames[3])) {
                txtView.setTypeface(Utils.filxgirl(getContext()));
            }
            if (this.items[position].equalsIgnoreCase(TextDialog.this.fontNames[4])) {
                txtView.setTypeface(Utils.heartsNormal(getContext()));
            }
            if (this.items[position].equalsIgnoreCase(TextDialog.this.fontNames[5])) {
                txtView.setTypeface(Utils.heather(getContext()));
            }
            if (this.items[position].equalsIgnoreCase(TextDialog.this.fontNames[6])) {
                txtView.setTypeface(Utils.jeanSunHoBold(getContext()));
            }
            if (this.items[position].equalsIgnoreCase(TextDialog.this.fontNames[7])) {
                txtView.setTypeface(Utils.kissMeQuick(getContext()));
            }
            if (this.items[position].equalsIgnoreCase(TextDialog.this.fontNames[8])) {
                txtView.setTypeface(Utils.loveLetters(getContext()));
            }
            if (this.items[position].equalsIgnoreCase(TextDialog.this.fontNames[9])) {
                txtView.setTypeface(Utils.piny(getContext()));
            }
            if (this.items[position].equalsIgnoreCase(TextDialog.this.fontNames[10])) {
                txtView.setTypeface(Utils.queenLeela(getContext()));
            }
            if (this.items[position].equalsIgnoreCase(TextDialog.this.fontNames[11])) {
                txtView.setTypeface(Utils.romentic(getContext()));
            }
            if (this.items[position].equalsIgnoreCase(TextDialog.this.fontNames[12])) {
                txtView.setTypeface(Utils.times(getContext()));
            }
            if (this.items[position].equalsIgnoreCase(TextDialog.this.fontNames[13])) {
                txtView.setTypeface(Utils.valentine(getContext()));
            }
            if (this.items[position].equalsIgnoreCase(TextDialog.this.fontNames[14])) {
                txtView.setTypeface(Utils.vanessasValentine(getContext()));
            }
            if (this.items[position].equalsIgnoreCase(TextDialog.this.fontNames[15])) {
                txtView.setTypeface(Utils.wordSoftLove(getContext()));
            }
            return layout;
        }
    }

    /**
     * Plain-label variant with no per-row typeface; createView reads dialog and items, so both
     * must be assigned before the adapter renders any row.
     */
    public class SpinnerTextureAdapter extends ArrayAdapter<String> {
        TextDialog dialog;
        String[] items;

        protected SpinnerTextureAdapter() {
            super(null, 0);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return createView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return createView(position, convertView, parent);
        }

        public View createView(int position, View convertView, ViewGroup parent) {
            View layout = this.dialog.getLayoutInflater().inflate(R.layout.menu_item, parent, false);
            ((TextView) layout.findViewById(R.id.text_spn)).setText(this.items[position]);
            return layout;
        }
    }



    @Override
    public void onClick(View view) {
        // Done closes the dialog and calls addTextView only when hasText holds. The untrimmed text
        // is passed with textColor, fontName and pendingText. On blank input the dialog stays open
        // with an error on the field.
        if (view == this.doneButton) {
            if (hasText()) {
                String text = this.textInput.getText().toString();
                // The text is read into a local first, then the dialog is closed, and only then is
                // the listener called.
                dismiss();
                this.listener.addTextView(text, this.textColor, this.fontName, this.pendingText);
            } else {
                this.textInput.setError("Please enter text.");
            }
        }
        // Cancel closes without calling the listener, so nothing is added and the entered text is
        // dropped.
        if (view == this.cancelButton) {
            dismiss();
        }
        if (view == this.colorView) {
            // Tapping the swatch closes the dialog and hands the current, unsaved text and font to
            // showColorPicker. The color is not passed.
            dismiss();
            this.listener.showColorPicker(this.textInput.getText().toString(), this.fontName);
        }
    }

}
