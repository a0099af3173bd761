<html>
<head>
<meta http-equiv="Content-Type" content="text/html; charset=UTF-8">
<title>$!productname</title>
<script src="${subpath}script.js"></script>
</head>
<body>
<table cellspacing="0" cellpadding="2">
<tr><td><iframe name="SlideView" src="${subpath}M${slideRangeMin}.html" width="640" height="480" frameborder="0" scrolling="no"></iframe></td></tr>
<tr><td align="center">
<a href="#" onclick="prevSlide();return false;"><img name="prev" src="${subpath}btn_previous.gif" border="0" onmouseover="change_img('prev', '${subpath}btn_previous_over.gif')" onmouseout="change_img('prev', '${subpath}btn_previous.gif')"></a>
<select id="slideSelect" onchange="setSlide(parseInt(this.value))">
#foreach($n in $slideNumberList)
#if($n >= $slideRangeMin && $n < $slideRangeMax)
#set($k = $n + 1)
<option value="$n">$k. $slideTitleList.get($n)</option>
#end
#end
</select>
<a href="#" onclick="nextSlide();return false;"><img name="next" src="${subpath}btn_next.gif" border="0" onmouseover="change_img('next', '${subpath}btn_next_over.gif')" onmouseout="change_img('next', '${subpath}btn_next.gif')"></a>
</td></tr>
</table>
</body>
</html>
