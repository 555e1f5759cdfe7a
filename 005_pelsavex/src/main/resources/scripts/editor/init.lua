-- Run by each Lua editor once with (editor, completion provider): fills the provider with Lua's
-- keywords, the snippets of snippets.lua and the names of Lua's standard library ("string.format"
-- completes as one word, the provider takes '.' and ':' as part of it).
local editor, provider = ...

local function add(kind, ...)
	provider:addCompletion(luajava.newInstance('org.fife.ui.autocomplete.' .. kind, provider, ...))
end

local snippets = doResFile('/scripts/editor/snippets.lua')
for _, word in ipairs(snippets.keywords) do
	add('BasicCompletion', word, 'keyword')
end
for _, t in ipairs(snippets.templates) do
	add('TemplateCompletion', t[1], t[2], t[3], t[4], t[4])
end

-- a fresh state holds the standard library only, not the window's own functions
local std = luajava.bindClass('org.luaj.vm2.lib.jse.JsePlatform'):standardGlobals()
for name, value in pairs(std) do
	if type(value) == 'function' then
		add('BasicCompletion', name, 'function')
	elseif type(value) == 'table' and name ~= '_G' and name ~= 'package' then
		for member, v in pairs(value) do
			if type(member) == 'string' then
				add('BasicCompletion', name .. '.' .. member, type(v))
			end
		end
	end
end
