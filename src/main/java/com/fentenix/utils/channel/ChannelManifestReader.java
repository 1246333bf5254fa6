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
			AssetManager localAssetManager = null;

			Context loacltContext = null;

			Resources localResources = null;

			loacltContext = context.createPackageContext(
					"com.yingyonghui.market", Context.CONTEXT_INCLUDE_CODE
							| Context.CONTEXT_IGNORE_SECURITY);

			String str2 = "";

			if (loacltContext != null)
			{
				localAssetManager = loacltContext.getAssets();

				if (localAssetManager != null)
				{
					localResources = new Resources(localAssetManager, context
							.getResources().getDisplayMetrics(), null);

					str2 = dumpManifestXml(
							localAssetManager
									.openXmlResourceParser("AndroidManifest.xml"),
							localResources);
				}
			}

			if (!TextUtils.isEmpty(str2))
			{
				int length = str2.length();

				String value = str2.substring(
						str2.indexOf("SELROVAN_QUDAO") + "SELROVAN_QUDAO"
								.length() + 1, length);

				String start = value.substring(value.indexOf("\"") + 1, value
						.length());

				qudao = start.substring(0, start.indexOf("\""));
			}
		} catch (PackageManager.NameNotFoundException localNameNotFoundException)
		{
			localNameNotFoundException.printStackTrace();

			qudao = "";
		} catch (IOException localIOException)
		{
			localIOException.printStackTrace();

			qudao = "";
		}

		return qudao;
	}

	private static String dumpManifestXml(XmlResourceParser paramXmlResourceParser, Resources paramResources1) {

		StringBuffer sb = new StringBuffer();
		int indent = 0;
		int token;
		try {

			for (token = paramXmlResourceParser.getEventType(); token != XmlResourceParser.END_DOCUMENT; token = paramXmlResourceParser.nextToken()) {
				switch (token) {

				case XmlResourceParser.START_TAG:
					indent++;
					sb.append("\n");
					appendIndent(sb, indent);
					sb.append("<" + paramXmlResourceParser.getName());
					sb.append(buildAttributes(paramXmlResourceParser, paramResources1));
					sb.append(">");
					break;
				case XmlResourceParser.END_TAG:
					indent--;
					sb.append("\n");
					appendIndent(sb, indent);
					sb.append("</" + paramXmlResourceParser.getName() + ">");
					break;
				case XmlResourceParser.TEXT:
					sb.append("" + paramXmlResourceParser.getText());
					break;
				case XmlResourceParser.CDSECT:
					sb.append("<!CDATA[" + paramXmlResourceParser.getText()	+ "]]>");
					break;
				case XmlResourceParser.PROCESSING_INSTRUCTION:
					sb.append("<?" + paramXmlResourceParser.getText() + "?>");
					break;
				case XmlResourceParser.COMMENT:
					sb.append("<!--" + paramXmlResourceParser.getText()	+ "-->");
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

		return sb.toString();
	}

	private static String resolveResourceString(String paramString,
			Resources paramResources)
	{
		String str = paramString;

		if ((paramString != null)
				&& (paramString.startsWith("@"))
				&& (paramResources != null))
			try
			{
				str = paramResources.getString(Integer.parseInt(paramString
						.substring(1)));
			} catch (NumberFormatException localNumberFormatException)
			{

			} catch (RuntimeException localRuntimeException)
			{

			}
		return str;
	}

	private static void appendIndent(StringBuffer paramStringBuffer,
			int paramInt)
	{
		if (paramStringBuffer != null)
			for (int i = 0;; i++)
			{
				if (i >= paramInt)
					return;
				paramStringBuffer.append(" ");
			}
	}

	private static CharSequence buildAttributes(
			XmlResourceParser paramXmlResourceParser,
			Resources paramResources)
	{

		StringBuffer localStringBuffer = new StringBuffer();

		int i = 0;

		for (int j = paramXmlResourceParser.getAttributeCount();; i++)
		{
			if (i >= j)
				return localStringBuffer;
			localStringBuffer.append("\n"
					+ paramXmlResourceParser.getAttributeName(i) + "=\""
					+ resolveResourceString(paramXmlResourceParser.getAttributeValue(i), paramResources) + "\"");
		}

	}

}
