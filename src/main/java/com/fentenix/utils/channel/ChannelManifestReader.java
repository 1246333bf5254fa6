/*
 * Reads a channel value out of another installed package's manifest. getMarketChannel opens that
 * package's assets, and dumpManifestXml turns the binary manifest into indented XML text with help
 * from buildAttributes, resolveResourceString and appendIndent. The text is then searched for the
 * SELROVAN_QUDAO marker and the quoted value after it. A missing package, a read error or empty
 * text gives an empty string.
 */
package com.fentenix.utils.channel;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public final class ChannelManifestReader
{
	public static String getMarketChannel(Context context)
	{
		String qudao = "";

		try
		{
			AssetManager assets = null;

			Context marketContext = null;

			Resources resources = null;

			// Throws NameNotFoundException when the package is not installed; the catch below
			// turns that into "".
			marketContext = context.createPackageContext(
					"com.yingyonghui.market", Context.CONTEXT_INCLUDE_CODE
							| Context.CONTEXT_IGNORE_SECURITY);

			String manifestXml = "";

			if (marketContext != null)
			{
				assets = marketContext.getAssets();

				if (assets != null)
				{
					// Resources built over the other package's assets let "@id" attribute values
					// be looked up as strings during the dump.
					resources = new Resources(assets, context
							.getResources().getDisplayMetrics(), null);

					manifestXml = dumpManifestXml(
							assets
									.openXmlResourceParser("AndroidManifest.xml"),
							resources);
				}
			}

			if (!TextUtils.isEmpty(manifestXml))
			{
				int length = manifestXml.length();

				// Example: for dump text name="SELROVAN_QUDAO", a newline, then value="abc", the
				// start index skips the marker and its closing quote. The next cut begins after
				// the quote before abc, and the last cut stops at the following quote, giving
				// "abc".
				String value = manifestXml.substring(
						manifestXml.indexOf("SELROVAN_QUDAO") + "SELROVAN_QUDAO"
								.length() + 1, length);

				String start = value.substring(value.indexOf("\"") + 1, value
						.length());

				qudao = start.substring(0, start.indexOf("\""));
			}
		} catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();

			qudao = "";
		} catch (IOException e)
		{
			e.printStackTrace();

			qudao = "";
		}

		return qudao;
	}

	private static String dumpManifestXml(XmlResourceParser parser, Resources resources) {

		// Start tags raise the indent and end tags lower it, so each element begins on a new line
		// with one space per nesting level.
		StringBuffer sb = new StringBuffer();
		int indent = 0;
		int token;
		try {

			for (token = parser.getEventType(); token != XmlResourceParser.END_DOCUMENT; token = parser.nextToken()) {
				switch (token) {

				case XmlResourceParser.START_TAG:
					indent++;
					sb.append("\n");
					appendIndent(sb, indent);
					sb.append("<" + parser.getName());
					sb.append(buildAttributes(parser, resources));
					sb.append(">");
					break;
				case XmlResourceParser.END_TAG:
					indent--;
					sb.append("\n");
					appendIndent(sb, indent);
					sb.append("</" + parser.getName() + ">");
					break;
				case XmlResourceParser.TEXT:
					sb.append("" + parser.getText());
					break;
				case XmlResourceParser.CDSECT:
					sb.append("<!CDATA[" + parser.getText()	+ "]]>");
					break;
				case XmlResourceParser.PROCESSING_INSTRUCTION:
					sb.append("<?" + parser.getText() + "?>");
					break;
				case XmlResourceParser.COMMENT:
					sb.append("<!--" + parser.getText()	+ "-->");
					break;
				case XmlResourceParser.ENTITY_REF:
					break;
				case XmlResourceParser.START_DOCUMENT:
					break;
				case XmlResourceParser.END_DOCUMENT:
					break;
				case XmlResourceParser.DOCDECL:
					break;
				}
			}
		} catch (IOException ex) {

		} catch (XmlPullParserException ex) {

		}

		// An IO or parse error stops the loop, and whatever was built so far is returned.
		return sb.toString();
	}

	private static String resolveResourceString(String value,
			Resources resources)
	{
		String resolved = value;

		if ((value != null)
				&& (value.startsWith("@"))
				&& (resources != null))
			try
			{
				// For example, "@123" is parsed to 123 and replaced by that string resource; a
				// non-numeric ID or a failed lookup keeps the original value.
				resolved = resources.getString(Integer.parseInt(value
						.substring(1)));
			} catch (NumberFormatException ignored)
			{

			} catch (RuntimeException ignored)
			{

			}
		return resolved;
	}

	private static void appendIndent(StringBuffer sb,
			int indent)
	{
		// Appends indent spaces; zero or a negative count appends nothing.
		if (sb != null)
			for (int i = 0;; i++)
			{
				if (i >= indent)
					return;
				sb.append(" ");
			}
	}

	private static CharSequence buildAttributes(
			XmlResourceParser parser,
			Resources resources)
	{

		StringBuffer sb = new StringBuffer();

		int i = 0;

		for (int j = parser.getAttributeCount();; i++)
		{
			if (i >= j)
				return sb;
			// Each attribute goes on its own line as name="value", the form that the quote-based
			// search in getMarketChannel relies on.
			sb.append("\n"
					+ parser.getAttributeName(i) + "=\""
					+ resolveResourceString(parser.getAttributeValue(i), resources) + "\"");
		}

	}

}
