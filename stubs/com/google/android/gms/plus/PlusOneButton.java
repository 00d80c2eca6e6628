// Stand-in for Google Play services' +1 button: the word "+1" on one solid colour; a tap opens the
// +1 screen for its URL.
package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.Button;

public class PlusOneButton extends Button
{
	public PlusOneButton( Context context, AttributeSet attrs )
	{
		super( context, attrs );
		setText( "+1" );
		setTextColor( 0xFFFFFFFF );
		setBackgroundTintList( ColorStateList.valueOf( 0xFFD34836 ) );
	}

	public void initialize( String url, int requestCode )
	{
		setOnClickListener( v -> ((Activity)getContext()).startActivityForResult( new Intent( "com.google.android.gms.plus.PLUS_ONE" ).putExtra( "url", url ), requestCode ) );
	}
}
