package app.databinding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract base holding four cards, each with its own icon and text, plus three divider views and
 * a container.
 */
public abstract class HomeBaseBinding extends ViewDataBinding {
    public final ConstraintLayout firstCard;
    public final AppCompatImageView firstIcon;
    public final TextView firstText;
    public final ConstraintLayout secondCard;
    public final AppCompatImageView secondIcon;
    public final TextView secondText;
    public final ConstraintLayout thirdCard;
    public final AppCompatImageView thirdIcon;
    public final TextView thirdText;
    public final ConstraintLayout fourthCard;
    public final AppCompatImageView fourthIcon;
    public final TextView fourthText;
    public final View firstDivider;
    public final View secondDivider;
    public final View thirdDivider;
    public final LinearLayout container;

    /**
     * Parameters match the field order. Subclasses must pass each card's container, icon and text
     * in that order, or views will be swapped silently whenever the types match.
     */
    public HomeBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ConstraintLayout firstCard
            , AppCompatImageView firstIcon
            , TextView firstText
            , ConstraintLayout secondCard
            , AppCompatImageView secondIcon
            , TextView secondText
            , ConstraintLayout thirdCard
            , AppCompatImageView thirdIcon
            , TextView thirdText
            , ConstraintLayout fourthCard
            , AppCompatImageView fourthIcon
            , TextView fourthText
            , View firstDivider
            , View secondDivider
            , View thirdDivider
            , LinearLayout container
    ) {
        // The superclass constructor runs first, as Java requires, before any view field is
        // assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.firstCard = firstCard;
        this.firstIcon = firstIcon;
        this.firstText = firstText;
        this.secondCard = secondCard;
        this.secondIcon = secondIcon;
        this.secondText = secondText;
        this.thirdCard = thirdCard;
        this.thirdIcon = thirdIcon;
        this.thirdText = thirdText;
        this.fourthCard = fourthCard;
        this.fourthIcon = fourthIcon;
        this.fourthText = fourthText;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.thirdDivider = thirdDivider;
        this.container = container;
    }
}
