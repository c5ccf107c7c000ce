/*
 * Combines a text field, a search button and a clear button into one search box and reports what
 * the user does through OnSearchListener. The constructor inflates the layout, applies an optional
 * hint from the sb_hint attribute and then wires the listeners in setupListeners, whose default
 * hint applies only when no hint was set. Submitting from the keyboard or tapping the button goes
 * through performSearch, which drops focus and hides the keyboard before calling onSearch; the
 * clear button empties the text and calls onClear. The search button shows only while the field
 * has focus, and the clear button only while the trimmed text is non-empty.
 */
package com.elrevan.mcd.widget.system;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.elrevan.app.R;
import com.elrevan.mcd.util.StringUtil;

public class SearchBar extends ConstraintLayout implements View.OnClickListener {

    public EditText searchInput;
    public TextView searchButton;
    public ImageView clearButton;

    public OnSearchListener searchListener;

    /**
     * 搜索事件监听
     */
    public interface OnSearchListener {
        void onSearch();

        void onClear();
    }

    public SearchBar(Context context) {
        this(context, null);
    }

    public SearchBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.system_search_bar, this);

        searchInput = findViewById(R.id.et_search_content);
        searchButton = findViewById(R.id.tv_search_btn);
        clearButton = findViewById(R.id.iv_search_clear);

        if (attrs != null) {
            // Attributes are read only when the view comes from XML; the TypedArray is recycled as
            // soon as the single hint has been copied.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SearchBar, defStyleAttr, 0);
            searchInput.setHint(typedArray.getString(R.styleable.SearchBar_sb_hint));
            typedArray.recycle();
        }

        setupListeners();
    }

    /**
     * 监听事件
     */
    public final void setupListeners() {
        // Runs after the XML hint was applied, so the fallback hint is used only when no sb_hint
        // was given.
        if (this.searchInput.getHint() == null) {
            this.searchInput.setHint("搜索");
        }
        this.clearButton.setOnClickListener(this);
        this.searchButton.setOnClickListener(this);
        this.searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Any editor action runs a search, whatever its actionId, and returning true consumes
            // the event.
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                SearchBar.this.performSearch();
                return true;
            }
        });

        this.searchInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                SearchBar.this.searchButton.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            }
        });

        this.searchInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                SearchBar.this.clearButton.setVisibility(StringUtil.isNotNull(s.toString().trim()) ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * 触发搜索
     */
    public final void performSearch() {
        // Clearing focus also hides the search button through the focus listener, before the
        // listener is told to search.
        this.searchInput.clearFocus();
        ((InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(this.searchInput.getWindowToken(), 0);
        if (searchListener != null) {
            this.searchListener.onSearch();
        }
    }

    /**
     * Surrounding whitespace is stripped, so a field holding only spaces yields an empty string.
     */
    public String getSearchValue() {
        return this.searchInput.getText().toString().trim();
    }

    public void setSearchValue(String query) {
        this.searchInput.setText(query);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search_clear:
                // Setting empty text fires afterTextChanged, which hides the clear button before
                // onClear runs.
                this.searchInput.setText("");
                if (searchListener != null) {
                    this.searchListener.onClear();
                }
                break;
            case R.id.tv_search_btn:
                performSearch();
                break;
        }
    }

    public void setOnSearchListener(OnSearchListener searchListener) {
        this.searchListener = searchListener;
    }
}
