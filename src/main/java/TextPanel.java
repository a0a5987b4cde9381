/*
 * Shows a localized string inside a filled rectangle, word-wrapped to the panel width, and scrolls
 * through it one line at a time. show must run before update or scrolling, since it builds the
 * lines and sets lineHeight and visibleLines. It also registers the panel in the queue's textPanel
 * field. update draws the visible window of lines twice, black offset by a pixel and then white,
 * to make a drop shadow.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TextPanel extends Component
{

	private Localizer source;
	private int textId;
	private Graphics graphics;
	
	/**
	 * Shared by all panels; when set, it is drawn near the bottom-right corner.
	 */
	public static Image scrollIcon;
	
	private int left;
	private int top;
	private int width;
	private int height;
	private String[] lines;
	private int visibleLines;
	/**
	 * Index of the first line drawn.
	 */
	private int scrollOffset = 0;
	private int lineHeight;
	
	public TextPanel( Graphics graphics, Localizer source, int textId, int x, int y, int width, int height )
	{
		this.graphics = graphics;
		this.source = source;
		this.textId = textId;
		
		this.left = x;
		this.top = y;
		this.width = width;
		this.height = height;
	}
	
	public final void show( ActionQueue queue )
	{
		Font bodyFont = Font.getFont( Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL );
		lineHeight = bodyFont.getHeight();
		
		// This first pass only counts line breaks to size the array; the second pass repeats the
		// same decisions to fill it.
		String text = source.getString( textId );
		int lines = 0;
		int lastSpace = 0;
		int lastCut = 0;
		
		for ( int i = 0; i < text.length(); ++i )
		{
			// Each CR or LF is its own break, so "\r\n" yields an empty line between the two
			// parts.
			if ( text.charAt(i) == '\n' || text.charAt(i) == '\r' )
			{
				lastCut = i + 1;
				lastSpace = i + 1;
				
				++lines;
				continue;
			}
			
			// Wrapping starts when the text since lastCut is wider than the panel minus 20 pixels
			// of margin.
			if ( bodyFont.substringWidth( text, lastCut, i - lastCut ) > width - 20 )
			{
				// wrap at the last space if there is one in this line, otherwise cut mid-word
				if ( lastCut < lastSpace )
					lastCut = lastSpace + 1;
				else
					lastCut = lastSpace = i - 1;
				
				++lines;
			}
			
			if ( text.charAt(i) == ' ' )
				lastSpace = i;
		}
		
		// need to process it this way to make wrapping the same as above			
		this.lines = new String[lines + 1];
		lastSpace = 0;
		lastCut = 0;
		int line = 0;
		
		for ( int i = 0; i < text.length(); ++i )
		{
			if ( text.charAt(i) == '\n' || text.charAt(i) == '\r' )
			{
				this.lines[line++] = text.substring( lastCut, i );	
				lastCut = i + 1;
				lastSpace = i + 1;
				
				continue;
			}
			
			if ( bodyFont.substringWidth( text, lastCut, i - lastCut ) > width - 20 )
			{				
				// wrap at the last space if there is one in this line, otherwise cut mid-word
				if ( lastCut < lastSpace )
				{
					// The space itself is dropped because the next line starts after it.
					this.lines[line++] = text.substring( lastCut, lastSpace );
					lastCut = lastSpace + 1;
				}
				else
				{
					// With no space to wrap at, the word is cut one character before i.
					this.lines[line++] = text.substring( lastCut, i - 1 );
					lastCut = i - 1;
					lastSpace = i - 1;
				}
			}
				
			if ( text.charAt(i) == ' ' )
				lastSpace = i;
		}
		this.lines[line] = text.substring( lastCut, text.length() );
		
		// E.g. height 100 and lineHeight 14 give (100-20)/14 = 5 visible lines.
		visibleLines = (height - 20) / lineHeight;
		scrollOffset = 0;
		
		queue.textPanel = this;
		super.show( queue );
	}
	
	public final void update()
	{
		graphics.setColor( 0xCC3022 );

		graphics.fillRect( left, top, width, height );
		graphics.setColor( 0x000000 );
		graphics.drawRect( left, top, width, height );
	
		graphics.setColor( 0x000000 );
		
		int line = 0;
		// Stops at the window size or at the end of the text, whichever comes first.
		for ( int i = scrollOffset; i < visibleLines + scrollOffset && i < this.lines.length; ++i )
		{
			graphics.drawString( this.lines[i], left+11, top+11 + (line++ * lineHeight), 0 );	
		}
			
		graphics.setColor( 0xFFFFFF );
		
		line = 0;
		for ( int i = scrollOffset; i < visibleLines + scrollOffset && i < this.lines.length; ++i )
			graphics.drawString( this.lines[i], left+10, top+10+ (line++ * lineHeight), 0 );
		
		if ( scrollIcon != null )
		{
			// Drawn 10 pixels in from the bottom-right corner.
			graphics.drawImage( scrollIcon, width+left-10, height+top-10, 0 );
		}	
		
		super.update();
	}
	
	public final int getHeight()
	{
		return height;
	}
	
	public final int getWidth()
	{
		return width;
	}
	
	public final int getY()
	{
		return top;
	}
	public final boolean isVisible()
	{
		return true;
	}
	
	public final void setX( int x )
	{
		this.left = x;
	}
	
	public final void setY( int y )
	{
		this.top = y;
	}
	
	public final void scrollDown()
	{
		// Stops once the last line is in view; with fewer lines than visibleLines the bound is
		// negative, so it never scrolls.
		if ( scrollOffset < lines.length - visibleLines )
			++scrollOffset;
	}
	
	public final void scrollUp()
	{
		if ( scrollOffset > 0 )
			--scrollOffset;
	}
}
