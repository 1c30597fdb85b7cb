/*
 * Controls whether an ad view is hidden, using a timestamp kept in the default shared preferences
 * under the key "Data". The constructor parses the stored time once. ReklamaClicked writes the
 * current time and hides the view, either on the first click or while still within 24 hours of the
 * stored time. Check only sets visibility: it hides the view within 24 hours of the stored time
 * and shows it after that. Both methods compare whole elapsed hours, and neither changes
 * visibility when the key exists but could not be parsed.
 */
package welvalor.krzysztof.falloutmap;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ComerTimer {

	private SharedPreferences sp;
	private Date zKonf = null;
	private SimpleDateFormat sdf;
	private SharedPreferences.Editor ed;
	/**
	 * One hour in milliseconds (3,600,000). Dividing elapsed milliseconds by it truncates to whole
	 * hours, so 86,399,999 ms gives 23 (hidden) and 86,400,000 ms gives 24 (shown).
	 */
	private long mianownik = 3600 * 1000;
	
	public ComerTimer(Activity act) {
		sp = PreferenceManager.getDefaultSharedPreferences(act);
		sdf = new SimpleDateFormat("yyyy.MM.dd.HH:mm:ss");
		try {
			// If the stored value is absent or does not match the sdf pattern, parse throws and
			// zKonf stays null.
			zKonf = sdf.parse(sp.getString("Data", ""));
		} catch (ParseException e) {
		};
		ed = sp.edit();
	}
	
	public void ReklamaClicked(View v)
	{
		Date teraz = new Date();
		
		if (sp.contains("Data"))
		{
			if (zKonf != null)
			{
				long test = teraz.getTime() - zKonf.getTime();
				if (test / mianownik < 24)
				{
					v.setVisibility(View.GONE);
					ed.putString("Data", sdf.format(teraz));
					ed.commit();
				}else
				{
					v.setVisibility(View.VISIBLE);
				}
			}
		}else
		{
			ed.putString("Data", sdf.format(teraz));
			ed.commit();
			v.setVisibility(View.GONE);
		}
	}
	
	public void Check(View v)
	{
		Date teraz = new Date();
		boolean testContaining = sp.contains("Data");
		if (testContaining)
		{
			if (zKonf != null)
			{
				long test = teraz.getTime() - zKonf.getTime();
				if (test/mianownik < 24)
				{
					v.setVisibility(View.GONE);
				}else
				{
					v.setVisibility(View.VISIBLE);
				}
			}
			v.bringToFront();
		}
	}
}
